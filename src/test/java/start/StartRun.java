package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The start command (build/start.sh): the app as Android starts it, against the stand-in device.
 * The Application is the manifest's; the launcher intent and then the USB accessory intent go to
 * LauncherActivity, every activity the app starts is started in turn, and after start.seconds the
 * screen on top is printed and saved as target/start/screen.png. Without start.run it checks, as a
 * test, that the connection reaches INITIATED and Welcome shows (first run).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRun {

    @Test
    public void start() throws Exception {
        boolean command = System.getProperty("start.run") != null;
        String folder = System.getProperty("start.folder", "");
        try (AppSession session = AppSession.start(folder.isEmpty() ? null : Paths.get(folder))) {
            say("device stand-in on 127.0.0.1:" + session.device.port() + ", storage " + session.storage);
            say("application: " + session.app.getClass().getName());
            boolean initiated = session.connect(command ? Long.getLong("start.seconds", 20) * 1000 : 30_000);
            say("connection: " + session.connectionState());
            session.runUntil(() -> session.top() != null
                    && session.top().getClass().getSimpleName().matches("WelcomeActivity|MainActivity"), 10_000);
            Activity top = session.top();
            say("screen: " + (top == null ? "none" : top.getClass().getName()));
            if (command) {
                if (top != null) screenshot(top, Paths.get("target", "start", "screen.png"));
            } else {
                org.junit.Assert.assertTrue("connection INITIATED", initiated);
                org.junit.Assert.assertEquals("WelcomeActivity", top.getClass().getSimpleName());
            }
        }
    }

    private static void screenshot(Activity activity, Path file) throws Exception {
        View view = activity.getWindow().getDecorView();
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screenshot: " + file.toAbsolutePath());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
