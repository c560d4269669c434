package app.inject;

/** Stands for dagger.internal.Preconditions (Dagger 2.28.3), under another name. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return dagger.internal.Preconditions.checkNotNull(reference, errorMessage);
    }
}
