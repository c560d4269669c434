// Stand-in for androidx.recyclerview.widget.OrientationHelper: wraps it; createVerticalHelper goes by a,
// createHorizontalHelper by c, getStartAfterPadding by m, getTotalSpace by n.
package androidx.recyclerview.widget;

public final class q_2 {
    private final OrientationHelper real;

    private q_2(OrientationHelper real) {
        this.real = real;
    }

    /** createVerticalHelper */
    public static q_2 a(recyclerview.RecyclerView.o_2 layoutManager) {
        return new q_2(OrientationHelper.createVerticalHelper(layoutManager.real));
    }

    /** createHorizontalHelper */
    public static q_2 c(recyclerview.RecyclerView.o_2 layoutManager) {
        return new q_2(OrientationHelper.createHorizontalHelper(layoutManager.real));
    }

    /** getStartAfterPadding */
    public int m() {
        return real.getStartAfterPadding();
    }

    /** getTotalSpace */
    public int n() {
        return real.getTotalSpace();
    }
}
