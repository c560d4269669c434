package u;

/** Stands for androidx.core.graphics.ColorUtils (androidx.core 1.6.0). */
public final class a_2 {

    private a_2() {
    }

    /** setAlphaComponent. */
    public static int d(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
