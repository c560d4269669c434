/*
 * Holds two int constants assigned once in a static initializer.
 */
package app.resids;

public final class StyleAttrIds {

    public static final int attrIdFirst;
    public static final int attrIdSecond;

    static {
        attrIdFirst = 2130772007;
        attrIdSecond = 2130772008;
    }
}
