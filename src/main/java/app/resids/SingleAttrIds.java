/*
 * Holds a single int constant assigned once in a static initializer.
 */
package app.resids;

public final class SingleAttrIds {

    public static final int attrId;
    static {
        attrId = 2130903199;
    }
}
