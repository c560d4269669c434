/*
 * Holds one fixed integer constant, dimenId, with no logic.
 */
package app.ui.shapes;

public final class StripeDimenIds {
    public static final int dimenId = 2131034395;
}
