package dialog;

import app.registry.i_2;

/**
 * Marker interface with no members of its own.
 */
public interface DialogContract extends i_2 {
}
