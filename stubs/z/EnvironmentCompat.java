package z;

import java.io.File;

/** Stands for androidx.core.os.EnvironmentCompat (androidx.core 1.6.0), under a cut-off package name. */
public final class EnvironmentCompat {
    private EnvironmentCompat() {
    }

    public static String getStorageState(File path) {
        return androidx.core.os.EnvironmentCompat.getStorageState(path);
    }
}
