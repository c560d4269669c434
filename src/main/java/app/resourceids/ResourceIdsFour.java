/*
 * Holds two fixed int identifiers as compile-time constants, which callers inline.
 */
package app.resourceids;

public final class ResourceIdsFour {
    public static final int FirstId = 2131558588;

    public static final  int SecondId = 2131558667;
}
