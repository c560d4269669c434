package base;

import android.app.Application;

/**
 * Common super-class of the application class (HummingbirdApplication), which overrides the
 * Application callbacks it needs.
 */
public abstract class BaseApplication extends Application {
}
