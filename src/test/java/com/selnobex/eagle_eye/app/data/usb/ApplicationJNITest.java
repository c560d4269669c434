package com.selnobex.eagle_eye.app.data.usb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native stand-in library (target/native) binds the app's native start. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJNITest {

    @Test
    public void nativeInitAndStartRunFromTheStandInLibrary() {
        // as HummingbirdApplication's static block does, into the test's sandbox class loader
        System.loadLibrary("native-lib");
        ApplicationJNI jni = ApplicationJNI.getInstance();
        ApplicationJNI.runInit(jni);
        ApplicationJNI.runApplication(jni);
    }
}
