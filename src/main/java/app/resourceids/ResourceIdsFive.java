/*
 * Groups int constants: three mode values 0 to 2, two state values 0 and 1, and two int arrays,
 * where PairIds repeats the first two entries of IconIds.
 */
package app.resourceids;

public final class ResourceIdsFive {
    public static final int ModeZero = 0;

    public static final int ModeOne = 1;

    public static final int ModeTwo = 2;

    public static final int StateZero = 0;

    public static final int StateOne = 1;

    public static final int[] IconIds = new int[]{0x7f03006c, 0x7f03006d, 0x7f0300ee};

    public static final int[] PairIds = new int[]{0x7f03006c, 0x7f03006d};
}
