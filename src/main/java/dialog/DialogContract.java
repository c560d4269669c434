/*
 * Marker view interface for dialogs that adds nothing to MvpView.
 */
package dialog;

import moxy.MvpView;


public interface DialogContract extends MvpView {
}
