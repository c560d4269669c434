/*
 * Routes every intent that reaches the launcher activity: launcher taps, share actions, USB
 * accessory attach and USB permission results, and package installer update results. onCreate and
 * onNewIntent first drop intents whose first clip item URI names the Google input method,
 * otherwise they call resolveIntent. resolveIntent combines the application's current screen, the
 * USB connection model and the presenter to either open splash, open main, pass an update status
 * to the presenter, stay put or finish. The presenter and usbConnectionModel fields are filled in
 * from outside and must be set before resolveIntent runs.
 */
package com.selnobex.eagle_eye.app.presentation.launcher;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.odonata.app.R;

import app.feature.LayoutId;
import app.base.ui.BaseActivity;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.LauncherComponent;
import app.navigation.AppNavigator;
import app.presenter.AppPresenter;
import app.view.BaseView;

@LayoutId(R.layout.activity_usb_connection)
public class LauncherActivity extends BaseActivity implements LauncherView {

    /**
     * Assigned by the presenter binding; every routing branch that delegates to the presenter
     * dereferences it.
     */
    LauncherPresenter presenter;

    USBConnectionModel usbConnectionModel;

    /**
     * Set from the "skip_connection" extra in handleExtras; when true, resolveIntent never
     * consults usbConnectionModel.
     */
    private boolean skipConnection;

    /**
     * The launcher category makes isLaunchedByUser report true for this intent, so it is routed
     * like a home-screen tap.
     */
    public static Intent createIntent(Context context, boolean skipConnection) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("skip_connection", skipConnection);
        return intent;
    }

    /**
     * Targets this package with the same custom action that isUsbPermissionAction tests; it is
     * mutable so the sender can add EXTRA_PERMISSION_GRANTED and EXTRA_ACCESSORY, which later
     * checks read.
     */
    public static PendingIntent createUsbPermissionIntent(Context context) {
        return PendingIntent.getActivity(context, 0, new Intent("com.selnobex.odonata.app.data.usb.USBPERMISSION").setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
    }

    public boolean isAppUpdateAction() {
        return "com.selnobex.odonata.app.APPUPDATE".equals(getIntent().getAction());
    }

    public boolean isUsbPermissionAction() {
        return "com.selnobex.odonata.app.data.usb.USBPERMISSION".equals(getIntent().getAction());
    }

    public boolean isUsbAccessoryAttached() {
        return UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(getIntent().getAction());
    }

    /**
     * For example, a launcher tap with no current screen, or with this activity current, gives
     * true, while a tap while another resumed screen is current gives false.
     */
    private boolean shouldOpenSplashForLaunch(BaseActivity screen) {
        return (isLaunchedByUser() || isShareAction()) && (screen == null || screen instanceof LauncherActivity);
    }

    private boolean isLaunchedByUser() {
        return getIntent().hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    private boolean isPermissionGranted() {
        return isUsbPermissionAction() && getIntent().getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
    }

    private boolean isPermissionRejected() {
        return isUsbPermissionAction() && !getIntent().getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
    }

    private boolean isShareAction() {
        return Intent.ACTION_SEND.equals(getIntent().getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction());
    }

    /**
     * Splash is reopened on attach unless some other screen is current and resumed; a paused other
     * screen still counts, for example.
     */
    private boolean shouldStartSplashForUsb(BaseActivity screen) {
        return isUsbAccessoryAttached() && (screen == null || screen instanceof SplashActivity || screen instanceof LauncherActivity
                || !screen.isScreenResumed());
    }

    @Override
    public void askUserForInstallPermission() {
        // For STATUS_PENDING_USER_ACTION the installer puts the confirmation activity's intent in
        // EXTRA_INTENT.
        final Intent permissionIntent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (permissionIntent != null) {
            logger.debug("Start permission intent: {}, extras: {}", permissionIntent, permissionIntent.getExtras());
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final ComponentName target = permissionIntent.resolveActivity(getPackageManager());
            // The intent is started only when it resolves to no activity or to another package's
            // activity and carries neither URI grant flag; otherwise it is only logged.
            if ((target == null || !getPackageName().equals(target.getPackageName()))
                    && (permissionIntent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0
                    && (permissionIntent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
                startActivity(permissionIntent);
            } else {
                logger.warn("Intent redirection vulnerability");
            }
        } else {
            logger.warn("Unknown error while update, finish activity");
        }
        // Reached on every path, so this activity never stays open after handing off or skipping
        // the intent.
        finish();
    }

    @Override
    protected AppPresenter<? extends BaseView> getPresenterStore() {
        return presenter;
    }

    @Override
    protected void initPresenter() {
        final LauncherComponent component = Injector.getComponent(InjectorKey.LauncherKey.INSTANCE);
        component.injectLauncherActivity(this);
    }

    private boolean isIgnoredInputMethodIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        ClipData clipData = intent.getClipData();
        return clipData != null && clipData.getItemCount() != 0 && clipData.getItemAt(0).getUri() != null &&
                clipData.getItemAt(0).getUri().toString().contains("com.google.android.inputmethod");
    }

    @Override
    public void openSplashScreen() {
        AppNavigator.openSplash(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Such an intent gets a toast from a string resource and the activity finishes without
        // routing.
        if (isIgnoredInputMethodIntent(getIntent())) {
            logger.warn("Start intent ignored because: {}", "com.google.android.inputmethod");
            Toast.makeText(getApplicationContext(), R.string.gif_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            resolveIntent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Same filter as onCreate, applied to the new intent before resolveIntent reads the
        // activity's intent.
        if (isIgnoredInputMethodIntent(intent)) {
            logger.warn("Start intent ignored because: {}", "com.google.android.inputmethod");
            Toast.makeText(getApplicationContext(), R.string.gif_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            resolveIntent();
        }
    }

    private void resolveIntent() {
        final BaseActivity currentScreen = HummingbirdApplication.getInstance(this).getCurrentScreen();
        logger.debug("resolveIntent: {},\ncurrent activity: {}, skipConnection: {}", getIntent(), currentScreen, skipConnection);
        FirebaseCrashlytics.getInstance().log("resolveIntent: " + getIntent().getAction());
        // Shared content is handed to the presenter before the permission checks, so it is saved
        // even on paths that finish early.
        if (isShareAction() && getIntent().getClipData() != null) {
            presenter.saveSharedClipData(getIntent().getClipData(), getIntent().getExtras());
        }
        // A USB permission result with the grant extra false or missing ends here with the
        // presenter notified.
        if (isPermissionRejected()) {
            logger.warn("Permission rejected.");
            presenter.notifyPermissionRejected();
            finish();
            return;
        }
        if (isUsbAccessoryAttached() || isUsbPermissionAction()) {
            final UsbAccessory usbAccessory = getIntent().getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            logger.debug("USB accessory: {}", usbAccessory);
        }

        // When the model returns false the method returns without finishing or navigating, leaving
        // this activity on screen.
        if (!skipConnection && !usbConnectionModel.onApplicationAttach(isUsbAccessoryAttached(), isUsbPermissionAction())) {
            logger.debug("Do nothing. Do not start splash neither finish itself. It seems permission dialog is displayed");
            return;
        }
        if (isUsbAccessoryAttached()) {
            presenter.notifyUsbAccessoryAttached();
        }
        // finish() does not return, so the routing below still runs for a granted permission.
        if (isPermissionGranted()) {
            logger.debug("Permission is granted. Just finish itself");
            finish();
        }
        // Splash wins over every other branch; a share that also opens splash never reaches
        // openMain.
        if (shouldOpenSplashForLaunch(currentScreen) || shouldStartSplashForUsb(currentScreen)) {
            openSplashScreen();
            logger.debug("openSplash(), isLaunchedByUser: {}, isUSBAccessoryAttached: {}", isLaunchedByUser(), isUsbAccessoryAttached());
        } else if (isShareAction()) {
            logger.debug("isShareAction()");
            AppNavigator.openMain(this);
            finish();
        } else if (isAppUpdateAction()) {
            logger.debug("App update result: {}", getIntent().getExtras());

            // A missing status extra defaults to STATUS_SUCCESS, which the presenter turns into
            // opening splash.
            final int status = getIntent().getIntExtra(PackageInstaller.EXTRA_STATUS,
                                                       PackageInstaller.STATUS_SUCCESS);
            final String message = getIntent().getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);

            logger.debug("App update status: {}, message: {}", status, message);

            presenter.handleUpdateResult(status);
        } else {
            logger.debug("finish()");
            finish();
        }
    }

    @Override
    protected void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        // Missing extra means false, so the connection model check stays active by default.
        skipConnection = extras.getBoolean("skip_connection", false);
        logger.debug("Skip connection: {}", skipConnection);
    }
}
