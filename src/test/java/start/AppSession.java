package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.di2.Injector;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import standin.DeviceStandIn;

/**
 * The app as Android runs it, for the start command and the job tests (run with AppRunner): the device
 * stand-in on a folder, the launcher intent and then the USB accessory intent to LauncherActivity, and a
 * loop that lets the main looper and the app's threads run and starts each activity the app opens.
 */
public final class AppSession implements AutoCloseable {

    public static final String LAUNCHER = "com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity";

    public final DeviceStandIn device;
    public final Path storage;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** The intents the app started that name no activity of its own (ACTION_VIEW, share, chooser...). */
    public final List<Intent> outside = new ArrayList<>();

    private AppSession(DeviceStandIn device, Path storage) {
        this.device = device;
        this.storage = storage;
    }

    /** Serves folder (or, when null, a small sample: an internal drive with a photo folder and an SD card). */
    public static AppSession start(Path folder) throws IOException {
        Path storage = folder != null ? folder.toAbsolutePath() : sample();
        return new AppSession(DeviceStandIn.start(storage, 0), storage);
    }

    public static Path sample() throws IOException {
        Path root = Files.createTempDirectory("start-device");
        Files.createDirectories(root.resolve("internal/DCIM"));
        Files.write(root.resolve("internal/DCIM/notes.txt"), "sample\n".getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(root.resolve("sd1/Pictures"));
        Files.write(root.resolve("sd1/Pictures/readme.txt"), "card\n".getBytes(StandardCharsets.UTF_8));
        return root;
    }

    /** The launcher intent, as the home screen sends it. */
    public void launch() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LAUNCHER));
    }

    /** The accessory the app answers for is attached and allowed; Android sends its intent to LauncherActivity. */
    public void attachUsb() {
        UsbAccessory accessory = new UsbAccessory(accessoryField("Manufacturer"), accessoryField("Model"), "", "1.0", "", "standin");
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        shadowOf(usb).grantPermission(accessory);
        startActivity(new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                .putExtra(UsbManager.EXTRA_ACCESSORY, accessory).setClassName(app, LAUNCHER));
    }

    /** Launch, attach, and run until the device's connection is INITIATED (true) or the time is up. */
    public boolean connect(long millis) throws InterruptedException {
        launch();
        run(1000);
        attachUsb();
        return runUntil(() -> connectionState() == HbConnectionStateDto.State.INITIATED, millis);
    }

    public Activity startActivity(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is not in the build", e);
        }
    }

    /** When set, runUntil also creates and starts every service the app starts (as Android would), e.g. file operations. */
    public boolean runServices;

    private void startService(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> type =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(intent.getComponent().getClassName() + " is not in the build", e);
        }
    }

    /** Lets the main looper and the app's threads run for the given time, starting what the app opens. */
    public void run(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }

    /** As run, until the condition holds (checked between idles); false if the time ran out first. */
    public boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) startActivity(next);
            else if (next != null) outside.add(next);
            Intent service = runServices ? shadowOf(app).getNextStartedService() : null;
            if (service != null && service.getComponent() != null) startService(service);
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() >= end) return false;
            Thread.sleep(50);
        }
    }

    /** The user skips registration on Welcome (RegistrationPresenter's skip): screens needing a registered device stay open. */
    public void skipRegistration() {
        ((com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel)
                appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
    }

    /** The activity on top: the last started one that is not finishing. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** The device's connection state, as the app's own state model holds it. */
    public HbConnectionStateDto.State connectionState() {
        HbConnectionStateDto state = ((com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel)
                appScopeObject("hummingBirdDeviceStateModel")).getConnectionState();
        return state == null ? null : state.getState();
    }

    /** An object of the app's graph (a field of app.di2.AppScope), as the running app holds it. */
    public static Object appScopeObject(String field) {
        try {
            Object component = Injector.getApplicationComponent();
            Field scopeField = component.getClass().getDeclaredField("scope");
            scopeField.setAccessible(true);
            Object scope = scopeField.get(component);
            Field binding = scope.getClass().getDeclaredField(field);
            binding.setAccessible(true);
            Object provider = binding.get(scope);
            java.lang.reflect.Method get = provider.getClass().getMethod("get");
            get.setAccessible(true);
            return get.invoke(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An object of the main screens' graph (a field of app.di2.MainScope, e.g. "fileBrowsingInteractor"). */
    public static Object mainScopeObject(String field) {
        try {
            Object scope = Injector.getMainComponent();
            Field binding = scope.getClass().getDeclaredField(field);
            binding.setAccessible(true);
            Object provider = binding.get(scope);
            java.lang.reflect.Method get = provider.getClass().getMethod("get");
            get.setAccessible(true);
            return get.invoke(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The manufacturer or model USBConnectionManager compares the accessory with, read from its source. */
    static String accessoryField(String which) {
        String property = System.getProperty("start.usb." + which.toLowerCase());
        if (property != null && !property.isEmpty()) return property;
        try {
            String source = new String(Files.readAllBytes(Paths.get(
                    "src/main/java/com/selnobex/eagle_eye/app/data/usb/USBConnectionManager.java")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("accessory\\.get" + which + "\\(\\),\\s*\"([^\"]*)\"").matcher(source);
            return m.find() ? m.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try { started.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        // The process ends here on a phone: the next session's screens get components of its own graph.
        Injector.INSTANCE.clearActivityComponents();
        device.stop();
    }
}
