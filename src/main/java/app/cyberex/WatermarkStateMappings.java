/*
 * Declares an empty final class with no fields or methods.
 */
package app.cyberex;

public final class WatermarkStateMappings {
}
