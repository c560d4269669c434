package standin;

import com.selnobex.eagle_eye.app.data.usb.ApplicationJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The native stand-in library loads and runs the app's native start on its PAL thread. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowApplicationJNI.class)
public class NativeStandInTest {

    @Test(timeout = 20_000)
    public void palThreadRunsTheNativeInit() {
        // returns once the native init() has run on the PAL thread; a missing binding leaves it waiting
        ApplicationJNI.getInstance().startPalThread();
    }
}
