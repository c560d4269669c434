package start;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as Android starts the app: the manifest's content providers (FirebaseInitProvider,
 * androidx.startup's InitializationProvider for WorkManager, the app's own) are installed and created
 * before Application.onCreate, which Robolectric 4.18.1 leaves off unless its environment is told to.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // The phone's storage has room from the start (Robolectric's StatFs tells 0 bytes of a path it was not
        // told of), as AppSession.phoneStorage: what the app's start reads of it (the cache's volume) sees it.
        sandbox.bootstrappedClass(org.robolectric.shadows.ShadowStatFs.class)
                .getMethod("registerStats", String.class, int.class, int.class, int.class).invoke(null, "/", 2_000_000, 1_000_000, 1_000_000);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
