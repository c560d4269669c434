package app.view;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import action.Action0;
import app.registry.MvpView;

/**
 * What every screen shows for the app as a whole (AppPresenter's calls); BaseActivity implements
 * it. The view states record these calls under other names as well, and most take their actions
 * as bo.a_2 where BaseActivity takes action.Action0 (both rx.functions.Action0): each pair below
 * hands on to the other, so that a view state overrides one form and BaseActivity the other.
 */
public interface BaseView extends MvpView {

    void showToast(CharSequence message);

    default void showErrorDialog(DialogError error, Action0 onDismiss) {
        showErrorDialog(error, (bo.a_2) onDismiss::call);
    }

    default void showErrorDialog(DialogError error, bo.a_2 onDismiss) {
        showErrorDialog(error, (Action0) onDismiss);
    }

    default void showNoDataAccessDialog(DialogError error, Action0 onPositiveAction) {
        showNoDataAccessDialog(error, (bo.a_2) onPositiveAction::call);
    }

    default void showNoDataAccessDialog(DialogError error, bo.a_2 onPositiveAction) {
        showNoDataAccessDialog(error, (Action0) onPositiveAction);
    }

    void showRateAppDialog();

    default void showAppUpdateReadyDialog(String version, long sizeInBytes, Action0 onInstall,
            Action0 onPostpone) {
        showAppUpdateReadyDialog(version, sizeInBytes, (bo.a_2) onInstall::call, (bo.a_2) onPostpone::call);
    }

    default void showAppUpdateReadyDialog(String version, long sizeInBytes, bo.a_2 onInstall,
            bo.a_2 onPostpone) {
        showAppUpdateReadyDialog(version, sizeInBytes, (Action0) onInstall, (Action0) onPostpone);
    }

    void showMergeFilesDialog(MergeFilesRequest request);

    void hideMergeFilesDialog(int operationId);

    void showIncorrectDateDialog();

    void disableIncorrectDateDialog();

    void showIncorrectVersionDialog();

    void disableIncorrectVersionDialog();

    void showUpgradeInfoDialog(String signature, int progress);

    void showUpgradeStateDialog(UpgradeStatus.UpgradeState state);

    /** Only the splash asks for it (and its view state records it); the other view states drop it. */
    default void showUsbPermissionDialog2(boolean reasonInsufficientPermissions) {
    }

    void hideUsbPermissionDialog2();

    void updateCustomMode(boolean isCustomEnabled, CustomMode customMode);

    void updateLanguage(LanguageItem language);

    void openWelcomeScreen();

    void openStore(String packageName);

    void tryOpenLauncherScreen();

    /** Only the splash asks for it (and its view state records it); the other view states drop it. */
    default void closeApp2() {
    }

    /** No presenter asks it of a view state, and the view states don't record it. */
    default void finishActivity() {
    }

    // The names the view states and presenters use for the calls above.

    default void showUpgradeDialog(String signature, int progress) {
        showUpgradeInfoDialog(signature, progress);
    }

    default void showUpgradeDialogByVersion(String signature, int progress) {
        showUpgradeInfoDialog(signature, progress);
    }

    default void showUpgradeDialogWithVersion(String signature, int progress) {
        showUpgradeInfoDialog(signature, progress);
    }

    default void showUpgradeDialogForVersion(String signature, int progress) {
        showUpgradeInfoDialog(signature, progress);
    }

    default void showUpgradeDialog(UpgradeStatus.UpgradeState state) {
        showUpgradeStateDialog(state);
    }

    default void showUpgradeState(UpgradeStatus.UpgradeState state) {
        showUpgradeStateDialog(state);
    }

    default void showUsbPermissionDialog(boolean reasonInsufficientPermissions) {
        showUsbPermissionDialog2(reasonInsufficientPermissions);
    }

    default void hideUsbPermissionDialog() {
        hideUsbPermissionDialog2();
    }

    default void closeApp() {
        closeApp2();
    }
}
