/*
 * Holds two fixed int identifiers that differ by one, as inlined compile-time constants.
 */
package app.resourceids;

public final class ResourceIdsTwo {

    public static final int FirstId = 2131165293;

    public static final  int SecondId = 2131165294;
}
