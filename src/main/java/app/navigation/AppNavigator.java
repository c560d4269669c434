/*
 * Static helpers that build an Intent for each app screen or system page and start it. Activity
 * and Fragment variants return results through startActivityForResult with the caller's request
 * code. Some helpers add task flags: a non-Activity Context must pass newTask or restartApp as
 * true, or use a helper that always adds FLAG_ACTIVITY_NEW_TASK.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexRestoreActivity;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.app.presentation.sharing.SharingActivity;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadParams;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides methods for application navigation.
 */
public class AppNavigator {

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, so any Context can call it.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a URI such as package:com.example.app, which points the system details page at
        // this application.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Opens CybeRexActivity on its template-choosing start screen.
     */
    public static void openCybeRexTemplatePicker(Context context) {
        context.startActivity(CybeRexActivity.Companion.createIntent(
                context, CybeRexActivity.StartScreen.CHOOSE_TEMPLATE));
    }

    public static void openFileInfo(Context context, FileSource source) {
        context.startActivity(InfoActivity.createDeviceIntent(context, source));
    }

    public static void openMain(Context context) {
        openMainWithFlags(context, false);
    }

    /**
     * With newTask false, the Context must be an Activity for startActivity to succeed on current
     * Android.
     */
    public static void openMainWithFlags(Context context, boolean newTask) {
        Intent callingIntent = MainActivity.createIntent(context);
        if (newTask)
            callingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callingIntent);
    }

    public static void openItemInfo(Context context, ExplorerItem item) {
        context.startActivity(InfoActivity.createFileIntent(context, item));
    }

    public static void openUnsupportedFile(Context context, ExplorerItem item) {
        context.startActivity(NotSupportedFileActivity.Companion.createIntent(context, item));
    }

    public static void openOperations(Context context) {
        Intent callingIntent = OperationsActivity.createIntent(context);
        context.startActivity(callingIntent);
    }

    /**
     * When onboarding is skipped, the application's current screen is cleared before the launcher
     * starts. When onboarding is shown, the current screen is left as it is.
     */
    public static void openLauncher(Context context, boolean showOnboarding, boolean newTask) {
        if (!showOnboarding) {
            HummingbirdApplication.getInstance(context)
                    .setCurrentScreen(null);
        }
        Intent callingIntent = LauncherActivity.createIntent(context, showOnboarding);
        if (newTask)
            callingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callingIntent);

    }

    public static void pickFilesForResult(Fragment fragment, UploadParams uploadParams, int requestCode) {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is allowed for every limit except exactly 1, so a limit of 0 or 5
        // both permit several files.
        chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, uploadParams.getLimit() == 1 ? false : true);
        chooseFile.setType(uploadParams.getMimeType());
        // The result arrives in the fragment's onActivityResult with requestCode. The MIME type
        // from uploadParams limits what the picker offers.
        fragment.startActivityForResult(chooseFile, requestCode);
    }

    public static void openCybeRexRestoreDelete(Fragment fragment, int requestCode) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        Intent deleteIntent = CybeRexRestoreActivity.createIntent(
                fragment.requireActivity(), CybeRexPickerMode.DELETE);
        fragment.startActivityForResult(deleteIntent, requestCode);
    }

    public static void openCybeRexEditor(Context context,
                                            ArrayList<String> selectedPages) {
        // The selected page strings go to CybeRexActivity along with its editor start screen.
        context.startActivity(CybeRexActivity.Companion.createCybeRexIntent(context, CybeRexActivity.StartScreen.EDITOR, selectedPages));
    }

    public static void openCybeRexFromUris(Context context,
                                              List<Uri> uris) {
        // The given URIs go to CybeRexActivity through its photo intent.
        context.startActivity(CybeRexActivity.Companion.createPhotoIntent(context, uris));

    }

    /**
     * Passes a null options bundle, so no custom transition is requested.
     */
    public static void openCybeRexRestore(Activity activity, int requestCode) {
        Intent intent = CybeRexRestoreActivity.createIntent(activity);
        ActivityCompat.startActivityForResult(activity, intent,
                requestCode, null);
    }

    public static void openSettings(Context context) {
        // Uses -1 for both the enter and exit animation ids. The resulting bundle is passed with
        // the intent; openSettingsPage below passes no options.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeCustomAnimation(context, -1, -1);

        context.startActivity(
                SettingsActivity.createIntent(context),
                options.toBundle()
        );
    }

    public static void openSettingsPage(Context context,
                                        SettingsPageItem settingsPageItem) {
        context.startActivity(
                SettingsActivity.createIntentWithType(context, settingsPageItem));
    }

    public static void openSharing(Context context, List<ExplorerItem> items) {
        Intent callingIntent = SharingActivity.createIntent(context, items);
        context.startActivity(callingIntent);

    }

    public static void openSplash(Context context, boolean showLoading) {
        openSplashWithFlags(context, showLoading, false);
    }

    /**
     * With restartApp, CLEAR_TASK together with NEW_TASK removes the existing task so the splash
     * becomes its only activity. CLEAR_TASK has no effect without NEW_TASK.
     */
    public static void openSplashWithFlags(
            Context context, boolean showLoading, boolean restartApp) {
        Intent callingIntent = SplashActivity.createIntent(context, showLoading);
        if (restartApp) {
            callingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(callingIntent);

    }


    public static void openSupportedFile(Context context, ExplorerItem item) {
        context.startActivity(SupportedFileActivity.Companion.createIntent(context, item));
    }

    /**
     * Result goes to the activity's onActivityResult; no options bundle.
     */
    public static void openUploadActivityForResult(Activity activity, UploadParams params, int requestCode) {
        Intent intent = UploadActivity.newIntent(activity, params);
        ActivityCompat.startActivityForResult(
                activity,
                intent,
                requestCode,
                null);
    }

    public static void openUploadFragmentForResult(Fragment fragment, UploadParams params, int requestCode) {
        // fragment.getContext() is null when the fragment is detached, so call this only while
        // attached.
        Intent intent = UploadActivity.newIntent(fragment.getContext(), params);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openWelcome(Context context) {
        context.startActivity(WelcomeActivity.createIntent(context));
    }

}
