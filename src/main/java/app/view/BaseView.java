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
 * it.
 */
public interface BaseView extends MvpView {

    void showToast(CharSequence message);

    void showErrorDialog(DialogError error, Action0 onDismiss);

    void showNoDataAccessDialog(DialogError error, Action0 onPositiveAction);

    void showRateAppDialog();

    void showAppUpdateReadyDialog(String version, long sizeInBytes, Action0 onInstall,
            Action0 onPostpone);

    void showMergeFilesDialog(MergeFilesRequest request);

    void hideMergeFilesDialog(int operationId);

    void showIncorrectDateDialog();

    void disableIncorrectDateDialog();

    void showIncorrectVersionDialog();

    void disableIncorrectVersionDialog();

    void showUpgradeInfoDialog(String signature, int progress);

    void showUpgradeStateDialog(UpgradeStatus.UpgradeState state);

    void showUsbPermissionDialog2(boolean reasonInsufficientPermissions);

    void hideUsbPermissionDialog2();

    void updateCustomMode(boolean isCustomEnabled, CustomMode customMode);

    void updateLanguage(LanguageItem language);

    void openWelcomeScreen();

    void openStore(String packageName);

    void tryOpenLauncherScreen();

    void closeApp2();

    void finishActivity();
}
