package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.DeviceStandIn;

/**
 * The start command (build/start.sh): the app as Android starts it, against the stand-in device.
 * The Application is the manifest's; the launcher intent and then the USB accessory intent go to
 * LauncherActivity, every activity the app starts is started in turn, and after start.seconds the
 * screen on top is printed and saved as target/start/screen.png. Runs only when start.run is set.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRun {

    private static final String LAUNCHER = "com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity";

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(System.getProperty("start.run") != null);
        Path folder = folder(System.getProperty("start.folder", ""));
        DeviceStandIn device = DeviceStandIn.start(folder, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("device stand-in on 127.0.0.1:" + device.port() + ", storage " + folder);
            say("application: " + app.getClass().getName());
            Class<? extends Activity> launcher = activityClass(LAUNCHER);
            if (launcher == null) {
                say("LauncherActivity is not in the build: nothing more to start");
                return;
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, LAUNCHER);
            startActivity(launcher, launch);
            run(2000);

            UsbAccessory accessory = new UsbAccessory(System.getProperty("start.usb.manufacturer", ""),
                    System.getProperty("start.usb.model", ""), "", "1.0", "", "standin");
            UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
            shadowOf(usb).setAttachedUsbAccessory(accessory);
            shadowOf(usb).grantPermission(accessory);
            Intent attached = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                    .putExtra(UsbManager.EXTRA_ACCESSORY, accessory).setClassName(app, LAUNCHER);
            startActivity(launcher, attached);
            run(Long.getLong("start.seconds", 20) * 1000);

            Activity top = top();
            say("screen: " + (top == null ? "none" : top.getClass().getName()));
            if (top != null) screenshot(top, Paths.get("target", "start", "screen.png"));
        } finally {
            for (ActivityController<?> c : started) {
                try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
            }
            device.stop();
        }
    }

    /** The given folder, or a small sample: an internal drive with a photo folder and an SD card. */
    private static Path folder(String given) throws Exception {
        if (!given.isEmpty()) return Paths.get(given).toAbsolutePath();
        Path root = Files.createTempDirectory("start-device");
        Files.createDirectories(root.resolve("internal/DCIM"));
        Files.write(root.resolve("internal/DCIM/notes.txt"), "sample\n".getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(root.resolve("sd1/Pictures"));
        Files.write(root.resolve("sd1/Pictures/readme.txt"), "card\n".getBytes(StandardCharsets.UTF_8));
        return root;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void startActivity(Class<? extends Activity> type, Intent intent) {
        say("start " + type.getSimpleName() + " (" + intent.getAction() + ")");
        started.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets the main looper and the app's threads run for the given time, starting what it opens. */
    private void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = activityClass(next.getComponent().getClassName());
                if (type == null) say(next.getComponent().getClassName() + " is not in the build");
                else startActivity(type, next);
            }
            Thread.sleep(50);
        }
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    private static void screenshot(Activity activity, Path file) throws Exception {
        View view = activity.getWindow().getDecorView();
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Files.createDirectories(file.getParent());
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screenshot: " + new File(file.toString()).getAbsolutePath());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
