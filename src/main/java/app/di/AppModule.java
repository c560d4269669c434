package app.di;

import android.app.Application;
import android.content.Context;

/**
 * Dagger module that provides the application context.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Returns the Application itself, which serves as the app-wide Context.
     */
    Context getContext() {
        return this.application;
    }
}
