package standin;

import com.selnobex.eagle_eye.app.data.usb.ApplicationJNI;

import org.robolectric.annotation.Implements;

/**
 * Has Robolectric call ApplicationJNI's native methods (it makes them return defaults otherwise)
 * and loads the native stand-ins (target/native, on java.library.path) into the test's sandbox,
 * since Robolectric turns the app's own System.loadLibrary calls into no-ops.
 */
@Implements(value = ApplicationJNI.class, callNativeMethodsByDefault = true)
public class ShadowApplicationJNI {
    static {
        System.loadLibrary("native-lib");
        System.loadLibrary("libgpr");
    }
}
