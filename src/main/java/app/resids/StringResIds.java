/*
 * Holds three int constants, named as string ids, each assigned once in a static initializer.
 */
package app.resids;

public final class StringResIds {

    public static final int stringIdFirst;

    public static final int stringIdSecond;

    public static final int stringIdThird;

    static {
        stringIdFirst = 2131886209;
        stringIdSecond = 2131886808;
        stringIdThird = 2131887053;
    }
}
