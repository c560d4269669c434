/*
 * Commands that SharingPresenter issues to the sharing dialog. SharingDialogMultiView implements
 * them by queueing each call and forwarding it to the attached views.
 */
package social.sharing;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;

import moxy.MvpView;
import social.login.SocialLoginController;

import java.util.List;
import java.util.Map;

interface SharingDialogView extends MvpView {

    void showSuccessButtons();

    void showSocialNetworks(Map<SocialMediaType, SharingStatus> statuses);

    void dismissDialog();

    void showErrorTitle(String errorMessage);

    void showStopConfirmationDialog();

    /**
     * The value is an item count summed over the failed networks, not a count of networks.
     */
    void showFailedCount(int failed);

    void showProgressButtons();

    void showSuccessTitle(String titleSuccess);

    void showRetryButtons();

    void showUploadLimitDialog(String serviceName);

    void showShareDialog(SocialMediaType type, SocialLoginController handle, List<SharingRequest> filePaths, boolean retry);

}
