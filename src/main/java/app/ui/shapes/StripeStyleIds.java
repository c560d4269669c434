/*
 * Holds two fixed integer constants, styleA and styleB; no logic.
 */
package app.ui.shapes;

public final class StripeStyleIds {
    public static final int styleA = 2131100122;

    public static final int styleB = 2131100123;
}
