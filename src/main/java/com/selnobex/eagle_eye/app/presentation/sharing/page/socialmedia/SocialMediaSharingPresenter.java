package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialog;

import listupdate.UniqueReplaceStrategy;

import java.util.List;
import java.util.Map;

// Records each view command and forwards it to every attached view.
public class SocialMediaSharingPresenter extends y1.a_2<SocialMediaSharingView>
    implements SocialMediaSharingView {

    /**
     * Every command keeps its arguments in final fields without copying them. A replay through a()
     * therefore passes the same objects the caller gave, including any later change made to a list
     * or map.
     */
    public class AppRequiredDialogCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        AppRequiredDialogCommand(SocialMediaType socialMediaType) {
            // The tag equals the view method's name. Commands that share a tag with another
            // command use a "SocialMediaSharingView::" tag instead.
            super("showAppRequiredDialog", z1.d_2.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showAppRequiredDialog(socialMediaType);
        }
    }

    @Override
    public void showAppRequiredDialog(SocialMediaType socialMediaType) {
        // The command is built and passed to c.b before the S5() check, so c.b receives it even on
        // calls where no view is reached.
        AppRequiredDialogCommand command = new AppRequiredDialogCommand(socialMediaType);
        c.b(command);

        // When S5() is true the method returns early, and both the loop and c.a are skipped for
        // this command.
        if (S5()) {
            return;
        }

        // Each view in e gets the same argument objects, in e's iteration order.
        for (SocialMediaSharingView view : e) {
            view.showAppRequiredDialog(socialMediaType);
        }

        // c.a runs only after every view has returned. An exception thrown by any view leaves c.a
        // uncalled for this command.
        c.a(command);
    }

    public class OpenInstagramDetailsCommand extends y1.b_2<SocialMediaSharingView> {

        public final List<ExplorerItem> explorerItems;
        public final SocialMediaType socialMediaType;
        public final SocialMediaInfo socialMediaInfo;

        /**
         * explorerItems and socialMediaInfo are stored unchecked. A null list or info reaches
         * openInstagramDetails as null, both now and on replay.
         */
        OpenInstagramDetailsCommand(List<ExplorerItem> explorerItems, SocialMediaType socialMediaType,
            SocialMediaInfo socialMediaInfo) {
            super("openInstagramDetails", z1.d_2.class);
            this.explorerItems = explorerItems;
            this.socialMediaType = socialMediaType;
            this.socialMediaInfo = socialMediaInfo;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.openInstagramDetails(explorerItems, socialMediaType, socialMediaInfo);
        }
    }

    /**
     * Same order as every other forwarding method here: c.b, then the S5() check, then the views,
     * then c.a.
     */
    @Override
    public void openInstagramDetails(List<ExplorerItem> explorerItems, SocialMediaType socialMediaType,
        SocialMediaInfo socialMediaInfo) {
        OpenInstagramDetailsCommand command =
            new OpenInstagramDetailsCommand(explorerItems, socialMediaType, socialMediaInfo);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.openInstagramDetails(explorerItems, socialMediaType, socialMediaInfo);
        }

        c.a(command);
    }

    public class ShowSocialNetworksCommand extends y1.b_2<SocialMediaSharingView> {

        public final Map<SocialMediaType, SocialMediaInfo> socialMediaInfos;

        ShowSocialNetworksCommand(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
            // This is the only command here that passes z1.a_2. Every other method-named tag
            // passes z1.d_2, including showSharingDialog, which takes the same map type.
            super("showSocialNetworks", z1.a_2.class);
            this.socialMediaInfos = socialMediaInfos;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showSocialNetworks(socialMediaInfos);
        }
    }

    @Override
    public void showSocialNetworks(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
        // The map is shared by reference between the stored command and every view. A view that
        // modifies it changes what later replays deliver.
        ShowSocialNetworksCommand command = new ShowSocialNetworksCommand(socialMediaInfos);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showSocialNetworks(socialMediaInfos);
        }

        c.a(command);
    }

    public class ClearErrorTextsCommand extends y1.b_2<SocialMediaSharingView> {

        ClearErrorTextsCommand() {
            // Shares the "error_texts" tag and UniqueReplaceStrategy with ShowErrorTextsCommand.
            // Both tag strings must stay identical for the two to be handled under one tag.
            super("SocialMediaSharingView::error_texts", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.clearErrorTexts();
        }
    }

    @Override
    public void clearErrorTexts() {
        // Takes no arguments, so repeated calls build equal commands. Nothing in this class skips
        // a call when the texts are already clear.
        ClearErrorTextsCommand command = new ClearErrorTextsCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.clearErrorTexts();
        }

        c.a(command);
    }

    public class CheckInstagramDialogCommand extends y1.b_2<SocialMediaSharingView> {

        CheckInstagramDialogCommand() {
            super("showCheckInstagramDialog", z1.d_2.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showCheckInstagramDialog();
        }
    }

    @Override
    public void showCheckInstagramDialog() {
        CheckInstagramDialogCommand command = new CheckInstagramDialogCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showCheckInstagramDialog();
        }

        c.a(command);
    }

    public class FileReduceTryAgainCommand extends y1.b_2<SocialMediaSharingView> {

        public final List<ExplorerItem> fileItems;
        public final ReduceFileErrorTypeDialog.ErrorType fileInfoDialog;
        public final Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap;
        public final boolean overwriteFlag;

        /**
         * None of the reference arguments is checked for null. overwriteFlag is a primitive, so
         * the command holds its own copy of the value.
         */
        FileReduceTryAgainCommand(List<ExplorerItem> fileItems, ReduceFileErrorTypeDialog.ErrorType fileInfoDialog,
            Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap, boolean overwriteFlag) {
            super("showFileReduceTryAgain", z1.d_2.class);
            this.fileItems = fileItems;
            this.fileInfoDialog = fileInfoDialog;
            this.mediaFileMap = mediaFileMap;
            this.overwriteFlag = overwriteFlag;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceTryAgain(fileItems, fileInfoDialog, mediaFileMap, overwriteFlag);
        }
    }

    @Override
    public void showFileReduceTryAgain(List<ExplorerItem> fileItems,
        ReduceFileErrorTypeDialog.ErrorType fileInfoDialog,
        Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap, boolean overwriteFlag) {
        // Passes the same four arguments, in the same order, to the command and to each view. Keep
        // both in step with the view signature.
        FileReduceTryAgainCommand command =
            new FileReduceTryAgainCommand(fileItems, fileInfoDialog, mediaFileMap, overwriteFlag);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showFileReduceTryAgain(fileItems, fileInfoDialog, mediaFileMap, overwriteFlag);
        }

        c.a(command);
    }

    public class PlayStoreCommand extends y1.b_2<SocialMediaSharingView> {

        public final String playStoreUrl;

        /**
         * The URL string is passed through unparsed, so an empty or null value reaches
         * showAppPlayStore as given.
         */
        PlayStoreCommand(String playStoreUrl) {
            super("showAppPlayStore", z1.d_2.class);
            this.playStoreUrl = playStoreUrl;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showAppPlayStore(playStoreUrl);
        }
    }

    @Override
    public void showAppPlayStore(String playStoreUrl) {
        PlayStoreCommand command = new PlayStoreCommand(playStoreUrl);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showAppPlayStore(playStoreUrl);
        }

        c.a(command);
    }

    public class SetSubtitleCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;
        public final String subtitle;

        SetSubtitleCommand(SocialMediaType socialMediaType, String subtitle) {
            // Shares the "subtitle" tag and strategy with SubtitleCommand. setSubtitle carries a
            // text while showSubtitle carries only the type, and both act under the one tag.
            super("SocialMediaSharingView::subtitle", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
            this.subtitle = subtitle;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.setSubtitle(socialMediaType, subtitle);
        }
    }

    @Override
    public void setSubtitle(SocialMediaType socialMediaType, String subtitle) {
        SetSubtitleCommand command = new SetSubtitleCommand(socialMediaType, subtitle);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.setSubtitle(socialMediaType, subtitle);
        }

        c.a(command);
    }

    public class SingleCredentialFailedDialogCommand extends y1.b_2<SocialMediaSharingView> {

        public final String credentialName;

        /**
         * The name is forwarded as given. For several names, showMultipleCredentialFailedDialog is
         * the separate path with its own tag.
         */
        SingleCredentialFailedDialogCommand(String credentialName) {
            super("showSingleCredentialFailedDialog", z1.d_2.class);
            this.credentialName = credentialName;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showSingleCredentialFailedDialog(credentialName);
        }
    }

    @Override
    public void showSingleCredentialFailedDialog(String credentialName) {
        SingleCredentialFailedDialogCommand command = new SingleCredentialFailedDialogCommand(credentialName);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showSingleCredentialFailedDialog(credentialName);
        }

        c.a(command);
    }

    public class EnabledStateCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        EnabledStateCommand(SocialMediaType socialMediaType) {
            // Shares the "enabled" tag and strategy with DisabledStateCommand. Each carries only
            // the SocialMediaType, with no boolean, so the command class itself says which state
            // applies.
            super("SocialMediaSharingView::enabled", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.setEnabledState(socialMediaType);
        }
    }

    @Override
    public void setEnabledState(SocialMediaType socialMediaType) {
        EnabledStateCommand command = new EnabledStateCommand(socialMediaType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.setEnabledState(socialMediaType);
        }

        c.a(command);
    }

    public class OpenSocialMediaDetailsCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;
        /**
         * This field holds the value the view receives as its entryPoint parameter.
         */
        public final SocialMediaDetailsFragment.EntryPoint detailsFragmentArgs;

        OpenSocialMediaDetailsCommand(SocialMediaType socialMediaType,
            SocialMediaDetailsFragment.EntryPoint detailsFragmentArgs) {
            super("openSocialMediaDetails", z1.d_2.class);
            this.socialMediaType = socialMediaType;
            this.detailsFragmentArgs = detailsFragmentArgs;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.openSocialMediaDetails(socialMediaType, detailsFragmentArgs);
        }
    }

    @Override
    public void openSocialMediaDetails(SocialMediaType socialMediaType,
        SocialMediaDetailsFragment.EntryPoint detailsFragmentArgs) {
        OpenSocialMediaDetailsCommand command =
            new OpenSocialMediaDetailsCommand(socialMediaType, detailsFragmentArgs);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.openSocialMediaDetails(socialMediaType, detailsFragmentArgs);
        }

        c.a(command);
    }

    public class FileReduceProgressCommand extends y1.b_2<SocialMediaSharingView> {

        public final int progressPercent;

        /**
         * progressPercent is stored as given, with no clamp to 0..100. For example, -5 or 150
         * reaches the view unchanged.
         */
        FileReduceProgressCommand(int progressPercent) {
            // Each progress update is its own command with a method-named tag under z1.d_2. The
            // progress_bar commands, by contrast, share one tag.
            super("showFileReduceProgressDialog", z1.d_2.class);
            this.progressPercent = progressPercent;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceProgressDialog(progressPercent);
        }
    }

    @Override
    public void showFileReduceProgressDialog(int progressPercent) {
        // Each percentage change builds a new command. At 1% steps, a full run from 0 to 100 goes
        // through c.b 101 times.
        FileReduceProgressCommand command = new FileReduceProgressCommand(progressPercent);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showFileReduceProgressDialog(progressPercent);
        }

        c.a(command);
    }

    public class SwitchOffSocialNetworkCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        SwitchOffSocialNetworkCommand(SocialMediaType socialMediaType) {
            // Switching off and switching on use two different tags, unlike enabled and disabled
            // state, which share one.
            super("switchOffSocialNetwork", z1.d_2.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.switchOffSocialNetwork(socialMediaType);
        }
    }

    @Override
    public void switchOffSocialNetwork(SocialMediaType socialMediaType) {
        SwitchOffSocialNetworkCommand command = new SwitchOffSocialNetworkCommand(socialMediaType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.switchOffSocialNetwork(socialMediaType);
        }

        c.a(command);
    }

    public class ShowErrorTextsCommand extends y1.b_2<SocialMediaSharingView> {

        public final List<String> errorTexts;

        ShowErrorTextsCommand(List<String> errorTexts) {
            // An empty list is forwarded like any other list. It is not turned into a
            // clearErrorTexts call.
            super("SocialMediaSharingView::error_texts", UniqueReplaceStrategy.class);
            this.errorTexts = errorTexts;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showErrorTexts(errorTexts);
        }
    }

    @Override
    public void showErrorTexts(List<String> errorTexts) {
        ShowErrorTextsCommand command = new ShowErrorTextsCommand(errorTexts);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showErrorTexts(errorTexts);
        }

        c.a(command);
    }

    public class HideProgressBarCommand extends y1.b_2<SocialMediaSharingView> {

        HideProgressBarCommand() {
            // Shares the "progress_bar" tag and strategy with ShowProgressBarCommand. Keep the two
            // strings identical.
            super("SocialMediaSharingView::progress_bar", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.hideProgressBar();
        }
    }

    @Override
    public void hideProgressBar() {
        HideProgressBarCommand command = new HideProgressBarCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.hideProgressBar();
        }

        c.a(command);
    }

    public class CloseScreenCommand extends y1.b_2<SocialMediaSharingView> {

        CloseScreenCommand() {
            super("closeScreen", z1.d_2.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.closeScreen();
        }
    }

    @Override
    public void closeScreen() {
        // Nothing in this class checks for an earlier closeScreen. Later calls still build
        // commands and reach views through the same path.
        CloseScreenCommand command = new CloseScreenCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.closeScreen();
        }

        c.a(command);
    }

    public class ShowProgressBarCommand extends y1.b_2<SocialMediaSharingView> {

        ShowProgressBarCommand() {
            // Shares the "progress_bar" tag with HideProgressBarCommand, so show and hide are
            // handled under one tag.
            super("SocialMediaSharingView::progress_bar", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showProgressBar();
        }
    }

    @Override
    public void showProgressBar() {
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showProgressBar();
        }

        c.a(command);
    }

    public class SwitchOnSocialNetworkCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        SwitchOnSocialNetworkCommand(SocialMediaType socialMediaType) {
            // This command uses a method-named tag of its own, separate from
            // switchOffSocialNetwork.
            super("switchOnSocialNetwork", z1.d_2.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.switchOnSocialNetwork(socialMediaType);
        }
    }

    @Override
    public void switchOnSocialNetwork(SocialMediaType socialMediaType) {
        SwitchOnSocialNetworkCommand command = new SwitchOnSocialNetworkCommand(socialMediaType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.switchOnSocialNetwork(socialMediaType);
        }

        c.a(command);
    }

    public class MultipleCredentialFailedDialogCommand extends y1.b_2<SocialMediaSharingView> {

        public final List<String> credentialNames;

        MultipleCredentialFailedDialogCommand(List<String> credentialNames) {
            // The list is forwarded as given. An empty or one-element list still goes to
            // showMultipleCredentialFailedDialog, not to the single-name path.
            super("showMultipleCredentialFailedDialog", z1.d_2.class);
            this.credentialNames = credentialNames;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showMultipleCredentialFailedDialog(credentialNames);
        }
    }

    @Override
    public void showMultipleCredentialFailedDialog(List<String> credentialNames) {
        MultipleCredentialFailedDialogCommand command = new MultipleCredentialFailedDialogCommand(credentialNames);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showMultipleCredentialFailedDialog(credentialNames);
        }

        c.a(command);
    }

    public class FileReduceDialogCommand extends y1.b_2<SocialMediaSharingView> {

        public final Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap;
        public final boolean overwriteFlag;

        FileReduceDialogCommand(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap,
            boolean overwriteFlag) {
            // The map is held by reference. overwriteFlag is also forwarded to
            // showFileReduceTryAgain, which takes the same map type.
            super("showFileReduceDialog", z1.d_2.class);
            this.mediaFileMap = mediaFileMap;
            this.overwriteFlag = overwriteFlag;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceDialog(mediaFileMap, overwriteFlag);
        }
    }

    @Override
    public void showFileReduceDialog(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap,
        boolean overwriteFlag) {
        FileReduceDialogCommand command = new FileReduceDialogCommand(mediaFileMap, overwriteFlag);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showFileReduceDialog(mediaFileMap, overwriteFlag);
        }

        c.a(command);
    }

    public class SetErrorIconCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;
        public final SocialMediaInfo.ErrorType errorType;

        SetErrorIconCommand(SocialMediaType socialMediaType, SocialMediaInfo.ErrorType errorType) {
            // Shares the "error_icon" tag and strategy with ShowErrorIconCommand, which applies
            // clearErrorIcon.
            super("SocialMediaSharingView::error_icon", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
            this.errorType = errorType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.setErrorIcon(socialMediaType, errorType);
        }
    }

    @Override
    public void setErrorIcon(SocialMediaType socialMediaType, SocialMediaInfo.ErrorType errorType) {
        SetErrorIconCommand command = new SetErrorIconCommand(socialMediaType, errorType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.setErrorIcon(socialMediaType, errorType);
        }

        c.a(command);
    }

    public class HideFileReduceProgressCommand extends y1.b_2<SocialMediaSharingView> {

        HideFileReduceProgressCommand() {
            // Uses its own method-named tag, not the tag of showFileReduceProgressDialog, so this
            // show/hide pair does not share a tag.
            super("hideFileReduceProgressDialog", z1.d_2.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.hideFileReduceProgressDialog();
        }
    }

    @Override
    public void hideFileReduceProgressDialog() {
        HideFileReduceProgressCommand command = new HideFileReduceProgressCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.hideFileReduceProgressDialog();
        }

        c.a(command);
    }

    public class NoInternetDialogCommand extends y1.b_2<SocialMediaSharingView> {

        NoInternetDialogCommand() {
            super("showNoInternetConnectionDialog", z1.d_2.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showNoInternetConnectionDialog();
        }
    }

    @Override
    public void showNoInternetConnectionDialog() {
        NoInternetDialogCommand command = new NoInternetDialogCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showNoInternetConnectionDialog();
        }

        c.a(command);
    }

    public class SubtitleCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        SubtitleCommand(SocialMediaType socialMediaType) {
            // Shares the "subtitle" tag with SetSubtitleCommand. This one carries only the
            // SocialMediaType.
            super("SocialMediaSharingView::subtitle", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showSubtitle(socialMediaType);
        }
    }

    @Override
    public void showSubtitle(SocialMediaType socialMediaType) {
        SubtitleCommand command = new SubtitleCommand(socialMediaType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showSubtitle(socialMediaType);
        }

        c.a(command);
    }

    public class ShowSettingsCommand extends y1.b_2<SocialMediaSharingView> {

        ShowSettingsCommand() {
            // Shares the "settings" tag and strategy with HideSettingsCommand.
            super("SocialMediaSharingView::settings", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showSettings();
        }
    }

    @Override
    public void showSettings() {
        ShowSettingsCommand command = new ShowSettingsCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showSettings();
        }

        c.a(command);
    }

    public class SharingDialogCommand extends y1.b_2<SocialMediaSharingView> {

        public final Map<SocialMediaType, SocialMediaInfo> socialMediaInfos;

        SharingDialogCommand(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
            // Takes the same map type as ShowSocialNetworksCommand but passes z1.d_2, not z1.a_2.
            super("showSharingDialog", z1.d_2.class);
            this.socialMediaInfos = socialMediaInfos;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showSharingDialog(socialMediaInfos);
        }
    }

    @Override
    public void showSharingDialog(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
        SharingDialogCommand command = new SharingDialogCommand(socialMediaInfos);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showSharingDialog(socialMediaInfos);
        }

        c.a(command);
    }

    public class DisabledStateCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        DisabledStateCommand(SocialMediaType socialMediaType) {
            // Shares the "enabled" tag with EnabledStateCommand. Keep both strings identical.
            super("SocialMediaSharingView::enabled", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.setDisabledState(socialMediaType);
        }
    }

    @Override
    public void setDisabledState(SocialMediaType socialMediaType) {
        DisabledStateCommand command = new DisabledStateCommand(socialMediaType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.setDisabledState(socialMediaType);
        }

        c.a(command);
    }

    public class ShowErrorIconCommand extends y1.b_2<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        ShowErrorIconCommand(SocialMediaType socialMediaType) {
            // Despite the class name, a() applies clearErrorIcon. The command is built only by
            // clearErrorIcon.
            super("SocialMediaSharingView::error_icon", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.clearErrorIcon(socialMediaType);
        }
    }

    @Override
    public void clearErrorIcon(SocialMediaType socialMediaType) {
        ShowErrorIconCommand command = new ShowErrorIconCommand(socialMediaType);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.clearErrorIcon(socialMediaType);
        }

        c.a(command);
    }

    public class HideSettingsCommand extends y1.b_2<SocialMediaSharingView> {

        HideSettingsCommand() {
            // Shares the "settings" tag with ShowSettingsCommand.
            super("SocialMediaSharingView::settings", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.hideSettings();
        }
    }

    @Override
    public void hideSettings() {
        HideSettingsCommand command = new HideSettingsCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.hideSettings();
        }

        c.a(command);
    }

    public class FileReduceErrorDialogCommand extends y1.b_2<SocialMediaSharingView> {

        public final List<ExplorerItem> fileItems;
        public final boolean reduceErrorFlag;

        FileReduceErrorDialogCommand(List<ExplorerItem> fileItems, boolean reduceErrorFlag) {
            // reduceErrorFlag is a primitive copied at construction. fileItems is held by
            // reference, unchecked for null.
            super("showFileReduceErrorDialog", z1.d_2.class);
            this.fileItems = fileItems;
            this.reduceErrorFlag = reduceErrorFlag;
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceErrorDialog(fileItems, reduceErrorFlag);
        }
    }

    @Override
    public void showFileReduceErrorDialog(List<ExplorerItem> fileItems, boolean reduceErrorFlag) {
        FileReduceErrorDialogCommand command = new FileReduceErrorDialogCommand(fileItems, reduceErrorFlag);
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.showFileReduceErrorDialog(fileItems, reduceErrorFlag);
        }

        c.a(command);
    }

    public class OpenSocialNetworksSettingsCommand extends y1.b_2<SocialMediaSharingView> {

        OpenSocialNetworksSettingsCommand() {
            // Takes no arguments and uses a method-named tag under z1.d_2, like the other
            // navigation commands.
            super("openSocialNetworksSettings", z1.d_2.class);
        }

        @Override
        public void a(SocialMediaSharingView mvpView) {
            mvpView.openSocialNetworksSettings();
        }
    }

    @Override
    public void openSocialNetworksSettings() {
        OpenSocialNetworksSettingsCommand command = new OpenSocialNetworksSettingsCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (SocialMediaSharingView view : e) {
            view.openSocialNetworksSettings();
        }

        c.a(command);
    }
}
