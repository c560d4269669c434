/*
 * Brings the app to a refused USB permission request and checks the dialog Splash shows: its text,
 * that the button fetched with POSITIVE sends a new request, and that the one fetched with
 * NEGATIVE replaces the text with the rejection explanation and sets the state to
 * PERMISSION_REJECTED_AGAIN. Both tests prepare the refusal with refuse. The dialog helper finds
 * the fragment by its tag in SplashActivity's fragment manager and returns its dialog only while
 * it is showing. The message helper reads the text through that dialog, so the tests poll both
 * until the UI catches up.
 */
package app.usbpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The user refuses the app's USB permission request: Splash explains it in UsbPermissionDialog. */
@RunWith(AppRunner.class)
public class UsbPermissionDialogTest {

    @Test
    public void afterARefusalTheDialogsAllowAsksAgain() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            refuse(s);
            // The dialog appears some time after the refusal intent, so the test polls dialog(s)
            // rather than reading it once.
            assertTrue("dialog", s.runUntil(() -> dialog(s) != null, 5_000));
            assertEquals(s.app.getString(R.string.dialog_usb_permission_text), message(s));
            dialog(s).e(t1.b_2.POSITIVE).performClick();
            // Both conditions must hold together: the state back at PERMISSION_REQUESTED shows a
            // new request went out, and dialog(s) being null shows the explanation has closed.
            assertTrue("asked again: " + s.connectionState(),
                    s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.PERMISSION_REQUESTED && dialog(s) == null, 5_000));
        }
    }

    /** Cancel: the app explains again why it needs the permission (a second Cancel closes the app: System.exit, which no test survives). */
    @Test
    public void cancellingExplainsOnceMore() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            refuse(s);
            assertTrue("dialog", s.runUntil(() -> dialog(s) != null, 5_000));
            dialog(s).e(t1.b_2.NEGATIVE).performClick();
            String again = s.app.getString(R.string.dialog_usb_permission_rejected_text);
            assertTrue("explained once more: " + message(s), s.runUntil(() -> again.equals(message(s)), 5_000));
            // The state is read without waiting because the text check just above has already
            // waited for the second explanation.
            assertEquals(HbConnectionStateDto.State.PERMISSION_REJECTED_AGAIN, s.connectionState());
        }
    }

    /** The app starts, the device is plugged in, and the user refuses the system's USB permission request (Android tells the launcher). */
    private static void refuse(AppSession s) throws InterruptedException {
        s.launch();
        // Lets queued work from the launch run before the charging broadcast and the attach.
        s.run(500);
        // A sticky broadcast stays on record, so receivers that register after this call still get
        // the charging status.
        s.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED) // the device charges the phone
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING));
        s.attachUsb(false);
        // Reaching PERMISSION_REQUESTED shows the app reacted to the attached device. Only after
        // that is the refusal delivered.
        assertTrue("asked: " + s.connectionState(), s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.PERMISSION_REQUESTED, 5_000));
        // The refusal arrives as an explicit intent with EXTRA_PERMISSION_GRANTED set to false.
        // setClassName points it at AppSession.LAUNCHER, whatever intent filters are declared.
        s.startActivity(new Intent("com.selnobex.odonata.app.data.usb.USBPERMISSION")
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false).setClassName(s.app, AppSession.LAUNCHER));
    }

    private static t1.f_2 dialog(AppSession s) {
        UsbPermissionDialog f = (UsbPermissionDialog) s.find(SplashActivity.class).getSupportFragmentManager()
                .findFragmentByTag("UsbPermissionDialog_tag");
        // Returns null both when the fragment is absent and when its dialog exists but is hidden,
        // so callers can poll for appearance and for dismissal with one check.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : (t1.f_2) f.getDialog();
    }

    private static String message(AppSession s) {
        t1.f_2 d = dialog(s);
        // Returns null when no dialog is showing. Otherwise the text is turned into a String so it
        // can be compared with equals against getString results.
        return d == null ? null : String.valueOf(d.h().getText());
    }
}
