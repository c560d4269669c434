package com.selnobex.eagle_eye.app.data.usb;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

/** The native stand-in library (target/native) binds the app's native start. */
@RunWith(AppRunner.class)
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
