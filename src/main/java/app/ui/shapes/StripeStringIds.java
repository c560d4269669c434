/*
 * Holds one fixed integer constant, stringId, with no logic.
 */
package app.ui.shapes;

public final class StripeStringIds {
    public static final int stringId = 2131887381;
}
