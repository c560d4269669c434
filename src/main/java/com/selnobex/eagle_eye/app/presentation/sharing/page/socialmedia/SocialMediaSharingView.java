/*
 * Package-private Moxy view interface extending MvpView. SocialMediaSharingPresenter implements it
 * by queuing a matching command for each method and forwarding the call to attached views, so any
 * method added here needs an implementation there. The methods carry no strategy annotations;
 * strategies and tags are set in the command constructors of the implementing class instead.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialog;


import java.util.List;
import java.util.Map;
import moxy.MvpView;

interface SocialMediaSharingView extends MvpView {

    void showAppRequiredDialog(SocialMediaType socialMediaType);

    void openInstagramDetails(List<ExplorerItem> explorerItems, SocialMediaType socialMediaType,
        SocialMediaInfo socialMediaInfo);

    void showSocialNetworks(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos);

    void clearErrorTexts();

    void showCheckInstagramDialog();

    void showFileReduceTryAgain(List<ExplorerItem> fileItems, ReduceFileErrorTypeDialog.ErrorType fileInfoDialog,
        Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap, boolean overwriteFlag);

    void showAppPlayStore(String playStoreUrl);

    void setSubtitle(SocialMediaType socialMediaType, String subtitle);

    void showSingleCredentialFailedDialog(String credentialName);

    void setEnabledState(SocialMediaType socialMediaType);

    /**
     * The implementing class names this parameter detailsFragmentArgs; Java matches parameters by
     * position, so the names need not agree.
     */
    void openSocialMediaDetails(SocialMediaType socialMediaType, SocialMediaDetailsFragment.EntryPoint entryPoint);

    /**
     * Neither this interface nor the forwarding implementation enforces a range for
     * progressPercent.
     */
    void showFileReduceProgressDialog(int progressPercent);

    void switchOffSocialNetwork(SocialMediaType socialMediaType);

    void showErrorTexts(List<String> errorTexts);

    /**
     * The implementing class queues showProgressBar and hideProgressBar under one shared tag, as
     * it does for the settings, subtitle, enabled-state, error-text and error-icon pairs.
     */
    void showProgressBar();

    void closeScreen();

    void hideProgressBar();

    void switchOnSocialNetwork(SocialMediaType socialMediaType);

    void showMultipleCredentialFailedDialog(List<String> credentialNames);

    void showFileReduceDialog(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap,
        boolean overwriteFlag);

    void setErrorIcon(SocialMediaType socialMediaType, SocialMediaInfo.ErrorType errorType);

    void hideFileReduceProgressDialog();

    void showNoInternetConnectionDialog();

    void showSubtitle(SocialMediaType socialMediaType);

    void showSettings();

    void showSharingDialog(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos);

    void setDisabledState(SocialMediaType socialMediaType);

    void clearErrorIcon(SocialMediaType socialMediaType);

    void hideSettings();

    void showFileReduceErrorDialog(List<ExplorerItem> fileItems, boolean reduceErrorFlag);

    void openSocialNetworksSettings();
}
