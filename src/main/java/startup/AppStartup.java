package startup;

import android.app.Application;

/**
 * The first step of HummingbirdApplication.onCreate: keeps the started application for code that
 * runs before dependency injection is set up.
 */
public final class AppStartup {

    private static Application application;

    private AppStartup() {
    }

    public static void register(Application app) {
        application = app;
    }
}
