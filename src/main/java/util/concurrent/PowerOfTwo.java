package util.concurrent;

public final class PowerOfTwo {

    /**
     * Returns the next power-of-two number equal to or higher than x.
     *
     * @param x
     *            the value to round up
     * @return the power-of-two value
     */
    public static int nextPowerOfTwo(int x) {
        // x = 1 gives 1, x = 5 gives 8, x = 8 stays 8.
        return 1 << (32 - Integer.numberOfLeadingZeros((x - 1)));
    }
}
