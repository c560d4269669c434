/*
 * Holds three fixed integer constants, colorA to colorC; no logic.
 */
package app.ui.shapes;

public final class StripeColorIds {
    public static final int colorA = 2130968588;

    public static final int colorB = 2130968589;

    public static final int colorC = 2130968590;
}
