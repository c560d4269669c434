/*
 * Holds one fixed int identifier as a compile-time constant that callers inline.
 */
package app.resourceids;

public final class ResourceIdsThree {

    public static final int FirstId = 2131230720;
}
