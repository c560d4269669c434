package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
 * loop that lets the main looper and the app's threads run and starts each activity the app opens, in the order it
 * opened them (by its launch mode in the manifest; a CLEAR_TASK start closes the screens before it). The screens are a
 * stack, as on a phone: only the one on top is resumed, those below are stopped (paused under a translucent one; a
 * noHistory one is finished and destroyed instead of stopped).
 */
public final class AppSession implements AutoCloseable {

    public static final String LAUNCHER = "com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity";

    public final DeviceStandIn device;
    public final Path storage;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** The intents the app started that name no activity of its own (links, e-mail, ACTION_VIEW, share, chooser...). */
    public final List<Intent> outside = new ArrayList<>();
    /** The services the app started (startService), created and started as Android does. */
    public final List<org.robolectric.android.controller.ServiceController<?>> services = new ArrayList<>();

    /** The app's startService (false) and stopService (true) calls in the order it made them, as Android handles them. */
    private final java.util.Queue<java.util.Map.Entry<Boolean, Intent>> serviceCalls = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private AppSession(DeviceStandIn device, Path storage) {
        this.device = device;
        this.storage = storage;
        queueServiceCalls();
    }

    /** Robolectric keeps the started and the stopped services in two lists, apart: each now queues its calls in serviceCalls. */
    @SuppressWarnings("unchecked")
    private void queueServiceCalls() {
        Object instrumentation = shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        try {
            for (boolean stop : new boolean[] {false, true}) {
                Field calls = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField(stop ? "stoppedServices" : "startedServices");
                calls.setAccessible(true);
                for (Intent.FilterComparison made : (List<Intent.FilterComparison>) calls.get(instrumentation)) {
                    serviceCalls.add(new java.util.AbstractMap.SimpleEntry<>(stop, made.getIntent())); // the Application's start
                }
                calls.set(instrumentation, new ArrayList<Intent.FilterComparison>() {
                    @Override
                    public boolean add(Intent.FilterComparison made) {
                        return serviceCalls.add(new java.util.AbstractMap.SimpleEntry<>(stop, made.getIntent()));
                    }
                });
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves folder (or, when null, a small sample: an internal drive with a photo folder and an SD card). */
    public static AppSession start(Path folder) throws IOException {
        Path storage = folder != null ? folder.toAbsolutePath() : sample();
        phoneStorage();
        // Also here: what the last test's looper still ran after its close may have made components of its graph.
        Injector.clearActivityComponents();
        fileProviderRoots().clear();
        clickable();
        logToThisApp();
        return new AppSession(DeviceStandIn.start(storage, 0), storage);
    }

    /**
     * ButterKnife's click debounce is static: a click re-enables clicks by a post to the main looper, which a test that
     * ends right after a click never runs, so every later click in this JVM would be dropped.
     */
    static void clickable() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * logback is configured once a JVM, when the first app logs: its log file stays in that app's files folder, which
     * a later test's app (Create log, Report problem) doesn't have. It is configured again for this test's app.
     */
    public static void logToThisApp() {
        if (!(org.slf4j.LoggerFactory.getILoggerFactory() instanceof ch.qos.logback.classic.LoggerContext)) return; // slf4j-simple
        ch.qos.logback.classic.LoggerContext log = (ch.qos.logback.classic.LoggerContext) org.slf4j.LoggerFactory.getILoggerFactory();
        log.reset();
        try {
            new ch.qos.logback.classic.util.ContextInitializer(log).autoConfig();
        } catch (ch.qos.logback.core.joran.spi.JoranException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider's roots (the app's files and cache folders), which it keeps in a static cache: a new app in
     * this JVM has new folders (Robolectric's), as an app on a phone never has in one process.
     */
    @SuppressWarnings("unchecked")
    static java.util.Map<String, ?> fileProviderRoots() {
        try {
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            return (java.util.Map<String, ?>) cache.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's storage has room (Robolectric's StatFs tells 0 bytes of a path it was not told of): 8 GB, 4 GB free. */
    static void phoneStorage() {
        Application app = RuntimeEnvironment.getApplication();
        for (java.io.File dir : new java.io.File[] {app.getExternalCacheDir(), app.getFilesDir(), app.getCacheDir(),
                android.os.Environment.getExternalStorageDirectory(), android.os.Environment.getDataDirectory()}) {
            if (dir != null) org.robolectric.shadows.ShadowStatFs.registerStats(dir, 2_000_000, 1_000_000, 1_000_000);
        }
    }

    /** The user has given the app all-files access (Settings), on a phone whose shared storage is listed (Robolectric lists none). */
    public void allFilesAccess() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** The phone has another app that views, and takes shares of, files of any type (Robolectric's phone has none). */
    public void otherApp() throws Exception {
        android.content.ComponentName viewer = new android.content.ComponentName("org.example.viewer", "org.example.viewer.Main");
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[] {Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) filter.addAction(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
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
        attachUsb(true);
    }

    /** The same, allowed or not yet (then the app asks Android for the permission). */
    public void attachUsb(boolean allowed) {
        UsbAccessory accessory = new UsbAccessory(accessoryField("Manufacturer"), accessoryField("Model"), "", "1.0", "", "standin");
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        if (allowed) shadowOf(usb).grantPermission(accessory);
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

    /**
     * A returning user, before connect: onboarding done (the preferences Splash reads) and registered on the
     * device (its store holds the user's info), so Splash opens Main.
     */
    public void returningUser() throws IOException {
        app.prefs.AppPreferences prefs = (app.prefs.AppPreferences) appScopeObject("appPreferences");
        prefs.setFirstRun(false);
        prefs.setTutorialWatched(true);
        prefs.markTutorialsWatched(true);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + device.port() + "/api/store").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"key\":\"userInfo\",\"value\":\"{\\\"firstName\\\":\\\"Ann\\\","
                + "\\\"lastName\\\":\\\"Lee\\\",\\\"email\\\":\\\"ann@example.com\\\",\\\"registered\\\":true}\"}")
                .getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new IOException("store: " + c.getResponseCode());
        c.disconnect();
    }

    public Activity startActivity(Intent intent) {
        String name = intent.getComponent().getClassName();
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK; // Android finishes the task's screens, then starts the new one
        boolean clearTask = (intent.getFlags() & clear) == clear;
        Activity running = clearTask ? null : takingNewIntent(intent);
        if (running != null) return running;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            List<ActivityController<?>> below = new ArrayList<>(started);
            pauseResumed();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            // the screen below stops once the new one is shown (a translucent one, or one finished at once, leaves it paused);
            // with CLEAR_TASK every screen below is stopped and destroyed, the top one first
            if (clearTask) for (int i = below.size() - 1; i >= 0; i--) close(below.get(i));
            else if (!controller.get().isFinishing() && !translucent(controller.get())) below.forEach(AppSession::hide);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is not in the build", e);
        }
    }

    /**
     * The running screen that takes the intent as a new one (onNewIntent), as a phone does by the manifest's launch
     * mode: a singleTask screen, the screens above it closed, or a singleTop one on top; null: a new screen starts.
     */
    private Activity takingNewIntent(Intent intent) {
        ActivityInfo entry = manifestEntry(app, intent.getComponent());
        if (entry == null) return null;
        int mode = entry.launchMode;
        if (mode != ActivityInfo.LAUNCH_SINGLE_TASK && mode != ActivityInfo.LAUNCH_SINGLE_TOP) return null;
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) continue;
            if (a.getClass().getName().equals(intent.getComponent().getClassName())) {
                for (int above = started.size() - 1; above > i; above--) started.get(above).get().finish();
                newIntent(a, intent);
                for (int above = started.size() - 1; above > i; above--) close(started.get(above));
                return a;
            }
            if (mode == ActivityInfo.LAUNCH_SINGLE_TOP) return null; // only the screen on top takes it
        }
        return null;
    }

    /**
     * Android hands an intent to the given running screen (a single-top activity's onNewIntent), as a notification's
     * action does: the resumed screen is paused, and the given one takes the intent and comes to the top (restarted
     * when it was stopped, resumed).
     */
    public void newIntent(Activity screen, Intent intent) {
        pauseResumed();
        for (ActivityController<?> c : started) {
            if (c.get() == screen) c.newIntent(intent);
        }
        bringBack(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses the resumed screen (the one on top), as Android does before another screen comes over it. */
    private void pauseResumed() {
        for (ActivityController<?> c : started) {
            if (state(c).isAtLeast(RESUMED)) c.pause();
        }
    }

    /** The screen is shown again: restarted (onRestart, onStart) when it was stopped, and resumed. */
    private void bringBack(Activity screen) {
        for (ActivityController<?> c : started) {
            if (c.get() != screen) continue;
            if (!state(c).isAtLeast(STARTED)) c.restart();
            if (!state(c).isAtLeast(RESUMED)) c.resume();
        }
    }

    /**
     * Each screen that finished is paused, stopped and destroyed, as Android does; when it was shown, the screen below
     * comes back (restarted, resumed) before it stops.
     */
    private void destroyFinished() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isFinishing() || c.get().isDestroyed()) continue;
            boolean shown = state(c).isAtLeast(STARTED);
            if (state(c).isAtLeast(RESUMED)) c.pause();
            if (shown) bringBack(top());
            close(c);
        }
    }

    /** A screen whose theme makes its window translucent, which leaves the screen below it visible. */
    private static boolean translucent(Activity screen) {
        android.content.res.TypedArray theme = screen.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        return translucent;
    }

    private static androidx.lifecycle.Lifecycle.State state(ActivityController<?> c) {
        return ((androidx.lifecycle.LifecycleOwner) c.get()).getLifecycle().getCurrentState();
    }

    private static final androidx.lifecycle.Lifecycle.State STARTED = androidx.lifecycle.Lifecycle.State.STARTED;
    private static final androidx.lifecycle.Lifecycle.State RESUMED = androidx.lifecycle.Lifecycle.State.RESUMED;

    /**
     * The screen leaves view: paused when it was resumed, stopped when it was started; a noHistory one (the manifest's)
     * is finished and destroyed instead of stopped, as Android does.
     */
    private static void hide(ActivityController<?> c) {
        androidx.lifecycle.Lifecycle.State state = state(c);
        if (state.isAtLeast(STARTED) && !c.get().isFinishing() && noHistory(c.get())) {
            close(c);
            return;
        }
        if (state.isAtLeast(RESUMED)) c.pause();
        if (state.isAtLeast(STARTED)) c.stop();
    }

    private static boolean noHistory(Activity screen) {
        ActivityInfo entry = manifestEntry(screen, screen.getComponentName());
        return entry != null && (entry.flags & ActivityInfo.FLAG_NO_HISTORY) != 0;
    }

    /** The manifest's entry for the screen, or null when the manifest has none. */
    private static ActivityInfo manifestEntry(Context context, android.content.ComponentName screen) {
        try {
            return context.getPackageManager().getActivityInfo(screen, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The user leaves the app (home button): every open screen is paused and stopped (a noHistory one finished); the app is in the background. */
    public void home() {
        started.forEach(AppSession::hide);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user closes every screen (Back out of each): each is finished and destroyed; the app's process and services stay. */
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) close(started.get(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finishes and destroys a screen as Android does, ending the states it is in one by one. */
    private static void close(ActivityController<?> c) {
        if (c.get().isDestroyed()) return;
        c.get().finish();
        hide(c);
        c.destroy();
    }

    /**
     * The user turns the phone: it takes the other orientation, and the screen a configuration change, which recreates it
     * (the manifest takes uiMode changes only) and shows it again; its controller, in its place in the stack, holds the new screen.
     */
    public Activity rotate(Activity screen) {
        for (ActivityController<?> c : started) {
            if (c.get() != screen) continue;
            boolean land = app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
            boolean shown = state(c).isAtLeast(RESUMED);
            c.configurationChange();
            if (shown) c.visible(); // as recreate() does: Robolectric's recreate on a configuration change leaves the window off
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        }
        throw new IllegalArgumentException(screen + " is not open");
    }

    /** The user comes back to the given screen (after home or another app): it is started and resumed again. */
    public void comeBack(Activity screen) {
        bringBack(screen);
        shadowOf(Looper.getMainLooper()).idle();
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
            Intent next = nextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) startActivity(next);
            else if (next != null) outside.add(next);
            destroyFinished();
            startServices();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() >= end) return false;
            Thread.sleep(50);
        }
    }

    /** The oldest start the app asked for that is not yet handled (Robolectric's getNextStartedActivity hands back the newest). */
    @SuppressWarnings("unchecked")
    private static Intent nextStartedActivity() {
        try {
            Field asked = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("startedActivities");
            asked.setAccessible(true);
            List<Intent> starts = (List<Intent>) asked.get(shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()));
            synchronized (starts) {
                return starts.isEmpty() ? null : starts.remove(0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Handles the app's service calls in order: a start creates the service unless one of its class runs and delivers
     * the start command; a stop ends the running one (a later start makes a new one). Destroys those that stopped themselves.
     */
    private void startServices() {
        for (java.util.Map.Entry<Boolean, Intent> call; (call = serviceCalls.poll()) != null; ) {
            Intent intent = call.getValue();
            if (intent.getComponent() == null) continue; // an implicit one (an SDK's), which no service of the app answers
            String name = intent.getComponent().getClassName();
            if (app.getPackageManager().resolveService(intent, 0) == null) throw new IllegalStateException(name + " is not declared in the manifest"); // a phone refuses the start
            destroyStopped(); // as Android does at once: one that stopped itself is gone before a new one of its class starts
            org.robolectric.android.controller.ServiceController<?> running = null;
            for (org.robolectric.android.controller.ServiceController<?> c : services) {
                if (c.get().getClass().getName().equals(name) && !destroyed.contains(c)) running = c;
            }
            if (call.getKey()) {
                if (running != null) destroy(running);
                continue;
            }
            try {
                if (running == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(name);
                    running = Robolectric.buildService(type, intent).create();
                    services.add(running);
                }
                running.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(name + " is not in the build", e);
            }
        }
        destroyStopped();
    }

    private void destroyStopped() {
        for (org.robolectric.android.controller.ServiceController<?> c : services) {
            if (shadowOf(c.get()).isStoppedBySelf() && !destroyed.contains(c)) destroy(c);
        }
    }

    private void destroy(org.robolectric.android.controller.ServiceController<?> service) {
        destroyed.add(service);
        service.destroy();
    }

    private final List<Object> destroyed = new ArrayList<>();

    /** The user skips registration on Welcome (RegistrationPresenter's skip): screens needing a registered device stay open. */
    public void skipRegistration() throws InterruptedException {
        if (!pastStart()) throw new AssertionError("still starting"); // a screen opened before Welcome would go below it
        ((com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel)
                appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
    }

    /**
     * The item of the device's file folder/name, as the app's explorer lists it: connects, skips registration on
     * Welcome, opens the device's default drive and the folder.
     */
    public com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem deviceItem(String folder, String name) throws InterruptedException {
        if (!connect(30_000)) throw new AssertionError("not connected");
        if (!runUntil(() -> top() != null && top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000)) throw new AssertionError("no Welcome");
        skipRegistration();
        app.explorer.FileBrowsingInteractor browsing = (app.explorer.FileBrowsingInteractor) mainScopeObject("fileBrowsingInteractor");
        com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel model =
                (com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel) mainScopeObject("fileExplorerModel");
        browsing.openDefaultSource();
        if (!runUntil(() -> listed(model, folder) != null, 10_000)) throw new AssertionError(folder + " not listed");
        browsing.openFolder(listed(model, folder));
        if (!runUntil(() -> listed(model, name) != null, 10_000)) throw new AssertionError(name + " not listed");
        return listed(model, name);
    }

    /** The item of this name in the explorer's current list, or null. */
    public static com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem listed(
            com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel model, String name) {
        for (com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem item : model.getCurrentFileList()) {
            if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
        }
        return null;
    }

    /** Runs until the app is past its start (Splash has opened Welcome or Main); false if it is not within 15 s. */
    public boolean pastStart() throws InterruptedException {
        return runUntil(() -> top() != null && !(top() instanceof com.selnobex.eagle_eye.app.presentation.splash.SplashActivity)
                && !top().getClass().getName().equals(LAUNCHER), 15_000);
    }

    /** The last started activity of the given class that is not finishing (a screen the app opened, whatever came over it). */
    public <T extends Activity> T find(Class<T> type) {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (type.isInstance(a) && !a.isFinishing() && !a.isDestroyed()) return type.cast(a);
        }
        return null;
    }

    /** Every started activity of the given class that is not finishing, oldest first (the app may open a screen more than once). */
    public <T extends Activity> List<T> findAll(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            if (type.isInstance(c.get()) && !c.get().isFinishing() && !c.get().isDestroyed()) found.add(type.cast(c.get()));
        }
        return found;
    }

    /** The service of the given class the app runs now (started, not stopped), or null. */
    public android.app.Service runningService(Class<?> type) {
        for (org.robolectric.android.controller.ServiceController<?> c : services) {
            if (type.isInstance(c.get()) && !destroyed.contains(c)) return c.get();
        }
        return null;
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
            return boundObject(scopeField.get(component), field);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An object of the app-wide main scope (a field of app.di2.MainScope), as the running app holds it. */
    public static Object mainScopeObject(String field) {
        try {
            return boundObject(Injector.getMainComponent(), field);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the binding in the given field of a graph scope (or of its base class) provides. */
    private static Object boundObject(Object scope, String field) throws ReflectiveOperationException {
        Class<?> type = scope.getClass();
        while (type.getSuperclass() != null && java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(field))) type = type.getSuperclass();
        Field binding = type.getDeclaredField(field);
        binding.setAccessible(true);
        Object provider = binding.get(scope);
        java.lang.reflect.Method get = provider.getClass().getMethod("get");
        get.setAccessible(true);
        return get.invoke(provider);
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
            try { close(started.get(i)); } catch (RuntimeException ignored) { }
        }
        device.stop();
        fileProviderRoots().clear(); // the next test's FileProvider, made before its start, reads its own app's folders
    }
}
