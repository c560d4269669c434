// Stand-in for com.google.android.exoplayer2.util.Assertions (ExoPlayer 2.14), as app.media names
// it: hands on to it.
package app.mediautil;

public final class Assertions {
    private Assertions() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.android.exoplayer2.util.Assertions.checkNotNull(reference);
    }

    public static void checkState(boolean expression) {
        com.google.android.exoplayer2.util.Assertions.checkState(expression);
    }
}
