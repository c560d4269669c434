package qk;

/** Stands for dagger.internal.Preconditions (Dagger 2.28.3). */
public final class d_2 {
    private d_2() {
    }

    /** Preconditions.checkNotNull(reference, errorMessage). */
    public static <T> T c(T reference, String errorMessage) {
        return dagger.internal.Preconditions.checkNotNull(reference, errorMessage);
    }
}
