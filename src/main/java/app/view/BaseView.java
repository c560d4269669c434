package app.view;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

import app.registry.MvpView;
import rx.functions.Action0;

/**
 * What every screen shows for the app as a whole (AppPresenter's calls); BaseActivity implements
 * it. The view states record these calls under other names as well, and most take their actions
 * as bo.a_2 where BaseActivity takes Action0 (both rx.functions.Action0): each pair below
 * hands on to the other form where the view implements that one (see Overrides), so that a view
 * state overrides one form and BaseActivity the other.
 * BaseActivity implements them all; a fragment's view and its view state (e.g. HomeView) take the
 * defaults, which do nothing: the activity's presenter shows these for the screen.
 */
public interface BaseView extends MvpView {

    default void showToast(CharSequence message) {
    }

    default void showErrorDialog(DialogError error, Action0 onDismiss) {
        if (Overrides.has(BaseView.class, this, "showErrorDialog", DialogError.class, bo.a_2.class)) {
            showErrorDialog(error, (bo.a_2) onDismiss::call);
        }
    }

    default void showErrorDialog(DialogError error, bo.a_2 onDismiss) {
        showErrorDialog(error, (Action0) onDismiss);
    }

    default void showNoDataAccessDialog(DialogError error, Action0 onPositiveAction) {
        if (Overrides.has(BaseView.class, this, "showNoDataAccessDialog", DialogError.class, bo.a_2.class)) {
            showNoDataAccessDialog(error, (bo.a_2) onPositiveAction::call);
        }
    }

    default void showNoDataAccessDialog(DialogError error, bo.a_2 onPositiveAction) {
        showNoDataAccessDialog(error, (Action0) onPositiveAction);
    }

    default void showRateAppDialog() {
    }

    default void showAppUpdateReadyDialog(String version, long sizeInBytes, Action0 onInstall,
            Action0 onPostpone) {
        if (Overrides.has(BaseView.class, this, "showAppUpdateReadyDialog", String.class, long.class, bo.a_2.class, bo.a_2.class)) {
            showAppUpdateReadyDialog(version, sizeInBytes, onInstall == null ? null : (bo.a_2) onInstall::call,
                    onPostpone == null ? null : (bo.a_2) onPostpone::call);
        }
    }

    default void showAppUpdateReadyDialog(String version, long sizeInBytes, bo.a_2 onInstall,
            bo.a_2 onPostpone) {
        showAppUpdateReadyDialog(version, sizeInBytes, (Action0) onInstall, (Action0) onPostpone);
    }

    default void showMergeFilesDialog(MergeFilesRequest request) {
    }

    default void hideMergeFilesDialog(int operationId) {
    }

    default void showIncorrectDateDialog() {
    }

    default void disableIncorrectDateDialog() {
    }

    default void showIncorrectVersionDialog() {
    }

    default void disableIncorrectVersionDialog() {
    }

    default void showUpgradeInfoDialog(String signature, int progress) {
    }

    default void showUpgradeStateDialog(UpgradeStatus.UpgradeState state) {
    }

    /** Only the splash asks for it (and its view state records it); the other view states drop it. */
    default void showUsbPermissionDialog2(boolean reasonInsufficientPermissions) {
    }

    /** Hands on to hideUsbPermissionDialog, the name some view states implement (and back). */
    default void hideUsbPermissionDialog2() {
        if (Overrides.has(BaseView.class, this, "hideUsbPermissionDialog")) {
            hideUsbPermissionDialog();
        }
    }

    default void updateCustomMode(boolean isCustomEnabled, CustomMode customMode) {
    }

    default void updateLanguage(LanguageItem language) {
    }

    default void openWelcomeScreen() {
    }

    default void openStore(String packageName) {
    }

    default void tryOpenLauncherScreen() {
    }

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
        if (Overrides.has(BaseView.class, this, "hideUsbPermissionDialog2")) {
            hideUsbPermissionDialog2();
        }
    }

    default void closeApp() {
        closeApp2();
    }
}
