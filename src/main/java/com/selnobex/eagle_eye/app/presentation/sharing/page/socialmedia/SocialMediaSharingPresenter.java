/*
 * Implements SocialMediaSharingView as a Moxy MvpViewState. Each view method wraps its arguments
 * in a matching ViewCommand and passes it to viewCommands.beforeApply. It returns if hasNotView()
 * is true; otherwise it calls the same method on each view in views and then calls
 * viewCommands.afterApply. Each command's apply() makes the same view call, which is how queued
 * commands reach a view that attaches later. The strategy class and tag given to each command's
 * super constructor decide what stays queued: OneExecutionStateStrategy for most commands,
 * AddToEndSingleStrategy for showSocialNetworks alone, and UniqueReplaceStrategy for commands
 * grouped in pairs by shared "SocialMediaSharingView::" tags.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialog;

import listupdate.UniqueReplaceStrategy;

import java.util.List;
import java.util.Map;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each view command and forwards it to every attached view.
public class SocialMediaSharingPresenter extends MvpViewState<SocialMediaSharingView>
    implements SocialMediaSharingView {

    /**
     * Every command keeps its arguments in final fields without copying them. A replay through apply()
     * therefore passes the same objects the caller gave, including any later change made to a list
     * or map.
     */
    public class AppRequiredDialogCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * A null type is stored as is and replayed as null; nothing here checks it.
         */
        public final SocialMediaType socialMediaType;

        AppRequiredDialogCommand(SocialMediaType socialMediaType) {
            // In Moxy, OneExecutionStateStrategy adds the command to the queue in beforeApply and
            // removes it in afterApply. A dialog requested while views is empty therefore stays
            // queued, is shown once to the next view that attaches, and is then dropped.
            super("showAppRequiredDialog", OneExecutionStateStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        /**
         * Moxy runs apply() when it replays the queue to a newly attached view; it calls the view
         * directly instead of showAppRequiredDialog above, so a replay does not enqueue another
         * command.
         */
        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showAppRequiredDialog(socialMediaType);
        }
    }

    @Override
    public void showAppRequiredDialog(SocialMediaType socialMediaType) {
        // The command is built and passed to viewCommands.beforeApply before the hasNotView() check, so viewCommands.beforeApply receives it even on
        // calls where no view is reached.
        AppRequiredDialogCommand command = new AppRequiredDialogCommand(socialMediaType);
        viewCommands.beforeApply(command);

        // When hasNotView() is true the method returns early, and both the loop and viewCommands.afterApply are skipped for
        // this command.
        if (hasNotView()) {
            return;
        }

        // Each view in views gets the same argument objects, in the iteration order of views.
        for (SocialMediaSharingView view : views) {
            view.showAppRequiredDialog(socialMediaType);
        }

        // viewCommands.afterApply runs only after every view has returned. An exception thrown by any view leaves viewCommands.afterApply
        // uncalled for this command.
        viewCommands.afterApply(command);
    }

    /**
     * Keeps the three arguments of openInstagramDetails together, so a replayed command opens the
     * details with the same list, type and info that were issued in one call.
     */
    public class OpenInstagramDetailsCommand extends ViewCommand<SocialMediaSharingView> {

        public final List<ExplorerItem> explorerItems;
        public final SocialMediaType socialMediaType;
        public final SocialMediaInfo socialMediaInfo;

        OpenInstagramDetailsCommand(List<ExplorerItem> explorerItems, SocialMediaType socialMediaType,
            SocialMediaInfo socialMediaInfo) {
            super("openInstagramDetails", OneExecutionStateStrategy.class);
            // A null list or null info is stored and passed to the view as null; nothing here
            // checks them.
            this.explorerItems = explorerItems;
            this.socialMediaType = socialMediaType;
            this.socialMediaInfo = socialMediaInfo;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.openInstagramDetails(explorerItems, socialMediaType, socialMediaInfo);
        }
    }

    /**
     * Same order as every other forwarding method here: viewCommands.beforeApply, then the hasNotView() check, then the views,
     * then viewCommands.afterApply.
     */
    @Override
    public void openInstagramDetails(List<ExplorerItem> explorerItems, SocialMediaType socialMediaType,
        SocialMediaInfo socialMediaInfo) {
        OpenInstagramDetailsCommand command =
            new OpenInstagramDetailsCommand(explorerItems, socialMediaType, socialMediaInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            // With several views attached, each opens the details itself and receives the same
            // three references.
            view.openInstagramDetails(explorerItems, socialMediaType, socialMediaInfo);
        }

        // Reached only after every view has taken the call; the one-shot strategy then drops the
        // command, so a view attaching afterwards does not reopen the Instagram details.
        viewCommands.afterApply(command);
    }

    public class ShowSocialNetworksCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * AddToEndSingleStrategy's afterApply removes nothing, so this map stays queued after
         * delivery and is handed again to each view that attaches later, until a newer
         * ShowSocialNetworksCommand replaces it.
         */
        public final Map<SocialMediaType, SocialMediaInfo> socialMediaInfos;

        ShowSocialNetworksCommand(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
            // This is the only command here that passes AddToEndSingleStrategy. Every other method-named tag
            // passes OneExecutionStateStrategy, including showSharingDialog, which takes the same map type.
            super("showSocialNetworks", AddToEndSingleStrategy.class);
            this.socialMediaInfos = socialMediaInfos;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showSocialNetworks(socialMediaInfos);
        }
    }

    @Override
    public void showSocialNetworks(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
        ShowSocialNetworksCommand command = new ShowSocialNetworksCommand(socialMediaInfos);
        // Example: showSocialNetworks(m1) and then showSocialNetworks(m2). In beforeApply,
        // AddToEndSingleStrategy removes queued commands of the same class before it adds the new
        // one, so only the m2 command remains and a view attaching afterwards receives m2 alone,
        // not m1 then m2. A null map also replaces the earlier command, since classes are
        // compared, not arguments.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            // Each view gets the map reference itself; a view that modifies the map also changes
            // what the queued command will replay later.
            view.showSocialNetworks(socialMediaInfos);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the tag "SocialMediaSharingView::error_texts" and UniqueReplaceStrategy with
     * ShowErrorTextsCommand; whatever that strategy does with a tag applies to clearing and
     * showing error texts as one group.
     */
    public class ClearErrorTextsCommand extends ViewCommand<SocialMediaSharingView> {

        ClearErrorTextsCommand() {
            super("SocialMediaSharingView::error_texts", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.clearErrorTexts();
        }
    }

    @Override
    public void clearErrorTexts() {
        // Carries no fields, so two calls build two separate but interchangeable commands with the
        // same tag.
        ClearErrorTextsCommand command = new ClearErrorTextsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.clearErrorTexts();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Has no fields, so every instance replays identically. Two calls made while views is empty
     * queue two commands, and the next attached view gets showCheckInstagramDialog twice.
     */
    public class CheckInstagramDialogCommand extends ViewCommand<SocialMediaSharingView> {

        CheckInstagramDialogCommand() {
            super("showCheckInstagramDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showCheckInstagramDialog();
        }
    }

    @Override
    public void showCheckInstagramDialog() {
        CheckInstagramDialogCommand command = new CheckInstagramDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showCheckInstagramDialog();
        }

        viewCommands.afterApply(command);
    }

    public class FileReduceTryAgainCommand extends ViewCommand<SocialMediaSharingView> {

        public final List<ExplorerItem> fileItems;
        /**
         * fileInfoDialog holds a ReduceFileErrorTypeDialog.ErrorType value, and mediaFileMap maps
         * SocialMediaType keys to lists of SocialMediaInfo.MediaFileInfo entries.
         */
        public final ReduceFileErrorTypeDialog.ErrorType fileInfoDialog;
        public final Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap;
        /**
         * overwriteFlag is a primitive, so its value is fixed when the command is built, while
         * fileItems and mediaFileMap are references; a replay therefore pairs the original flag
         * with the current contents of the list and map.
         */
        public final boolean overwriteFlag;

        FileReduceTryAgainCommand(List<ExplorerItem> fileItems, ReduceFileErrorTypeDialog.ErrorType fileInfoDialog,
            Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap, boolean overwriteFlag) {
            super("showFileReduceTryAgain", OneExecutionStateStrategy.class);
            this.fileItems = fileItems;
            this.fileInfoDialog = fileInfoDialog;
            this.mediaFileMap = mediaFileMap;
            this.overwriteFlag = overwriteFlag;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceTryAgain(fileItems, fileInfoDialog, mediaFileMap, overwriteFlag);
        }
    }

    @Override
    public void showFileReduceTryAgain(List<ExplorerItem> fileItems,
        ReduceFileErrorTypeDialog.ErrorType fileInfoDialog,
        Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap, boolean overwriteFlag) {
        FileReduceTryAgainCommand command =
            new FileReduceTryAgainCommand(fileItems, fileInfoDialog, mediaFileMap, overwriteFlag);
        // The command enters viewCommands before any view is called, so if a view throws,
        // afterApply is skipped and this one-shot command stays queued for the next view that
        // attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showFileReduceTryAgain(fileItems, fileInfoDialog, mediaFileMap, overwriteFlag);
        }

        viewCommands.afterApply(command);
    }

    public class PlayStoreCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * The string is forwarded to showAppPlayStore unchanged; nothing here checks it for null,
         * emptiness or format.
         */
        public final String playStoreUrl;

        PlayStoreCommand(String playStoreUrl) {
            super("showAppPlayStore", OneExecutionStateStrategy.class);
            this.playStoreUrl = playStoreUrl;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showAppPlayStore(playStoreUrl);
        }
    }

    @Override
    public void showAppPlayStore(String playStoreUrl) {
        PlayStoreCommand command = new PlayStoreCommand(playStoreUrl);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showAppPlayStore(playStoreUrl);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The tag "SocialMediaSharingView::subtitle" does not include socialMediaType, so
     * setSubtitle(a, "x") and setSubtitle(b, "y") produce identical tags, and SubtitleCommand from
     * showSubtitle carries that tag too.
     */
    public class SetSubtitleCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;
        public final String subtitle;

        SetSubtitleCommand(SocialMediaType socialMediaType, String subtitle) {
            super("SocialMediaSharingView::subtitle", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
            this.subtitle = subtitle;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.setSubtitle(socialMediaType, subtitle);
        }
    }

    @Override
    public void setSubtitle(SocialMediaType socialMediaType, String subtitle) {
        SetSubtitleCommand command = new SetSubtitleCommand(socialMediaType, subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            // Each view receives socialMediaType and subtitle exactly as passed; a null subtitle
            // is forwarded as null.
            view.setSubtitle(socialMediaType, subtitle);
        }

        // No code in this class removes the command after delivery; whether it stays queued
        // depends on UniqueReplaceStrategy's afterApply.
        viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy removes nothing in beforeApply, so if this dialog and the
     * multiple-name dialog are both requested while detached, both stay queued and replay in call
     * order.
     */
    public class SingleCredentialFailedDialogCommand extends ViewCommand<SocialMediaSharingView> {

        public final String credentialName;

        SingleCredentialFailedDialogCommand(String credentialName) {
            super("showSingleCredentialFailedDialog", OneExecutionStateStrategy.class);
            this.credentialName = credentialName;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showSingleCredentialFailedDialog(credentialName);
        }
    }

    @Override
    public void showSingleCredentialFailedDialog(String credentialName) {
        SingleCredentialFailedDialogCommand command = new SingleCredentialFailedDialogCommand(credentialName);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showSingleCredentialFailedDialog(credentialName);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares "SocialMediaSharingView::enabled" with DisabledStateCommand; the tag ignores
     * socialMediaType, so enabling type A and then disabling type B yield two commands with the
     * same tag.
     */
    public class EnabledStateCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        EnabledStateCommand(SocialMediaType socialMediaType) {
            super("SocialMediaSharingView::enabled", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.setEnabledState(socialMediaType);
        }
    }

    @Override
    public void setEnabledState(SocialMediaType socialMediaType) {
        EnabledStateCommand command = new EnabledStateCommand(socialMediaType);
        // Example: setEnabledState(A) followed by setDisabledState(A) gives two commands under one
        // tag; delivered directly, each view is enabled and then disabled for A.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.setEnabledState(socialMediaType);
        }

        viewCommands.afterApply(command);
    }

    public class OpenSocialMediaDetailsCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;
        /**
         * The interface names this parameter entryPoint; the value is passed to
         * openSocialMediaDetails unchanged, both on the direct call and on a replay.
         */
        public final SocialMediaDetailsFragment.EntryPoint detailsFragmentArgs;

        OpenSocialMediaDetailsCommand(SocialMediaType socialMediaType,
            SocialMediaDetailsFragment.EntryPoint detailsFragmentArgs) {
            // Method-named tag: no other command here uses "openSocialMediaDetails", unlike the
            // state pairs that share "SocialMediaSharingView::" tags.
            super("openSocialMediaDetails", OneExecutionStateStrategy.class);
            this.socialMediaType = socialMediaType;
            this.detailsFragmentArgs = detailsFragmentArgs;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.openSocialMediaDetails(socialMediaType, detailsFragmentArgs);
        }
    }

    @Override
    public void openSocialMediaDetails(SocialMediaType socialMediaType,
        SocialMediaDetailsFragment.EntryPoint detailsFragmentArgs) {
        OpenSocialMediaDetailsCommand command =
            new OpenSocialMediaDetailsCommand(socialMediaType, detailsFragmentArgs);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.openSocialMediaDetails(socialMediaType, detailsFragmentArgs);
        }

        // With two views attached, both open their details before this line runs; the command is
        // then dropped, so a third view attaching later opens nothing.
        viewCommands.afterApply(command);
    }

    public class FileReduceProgressCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * No range check: any int, including negatives or values above 100, is stored and
         * forwarded as given.
         */
        public final int progressPercent;

        FileReduceProgressCommand(int progressPercent) {
            // Each progress update is its own command with a method-named tag under OneExecutionStateStrategy. The
            // progress_bar commands, by contrast, share one tag.
            super("showFileReduceProgressDialog", OneExecutionStateStrategy.class);
            this.progressPercent = progressPercent;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceProgressDialog(progressPercent);
        }
    }

    @Override
    public void showFileReduceProgressDialog(int progressPercent) {
        // Each percentage change builds a new command. At 1% steps, a full run from 0 to 100 goes
        // through viewCommands.beforeApply 101 times.
        FileReduceProgressCommand command = new FileReduceProgressCommand(progressPercent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showFileReduceProgressDialog(progressPercent);
        }

        // While no view is attached, each update waits in the queue. Calls with 10, 20 and 30
        // leave three commands, and the next view receives all three in that order before they are
        // removed.
        viewCommands.afterApply(command);
    }

    /**
     * Switch-on and switch-off use separate method-named tags and one-shot delivery, unlike
     * setEnabledState and setDisabledState, which share one tag under UniqueReplaceStrategy.
     */
    public class SwitchOffSocialNetworkCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        SwitchOffSocialNetworkCommand(SocialMediaType socialMediaType) {
            super("switchOffSocialNetwork", OneExecutionStateStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.switchOffSocialNetwork(socialMediaType);
        }
    }

    @Override
    public void switchOffSocialNetwork(SocialMediaType socialMediaType) {
        // Only the type is forwarded; this class keeps no record of which networks are on or off
        // beyond the queued commands.
        SwitchOffSocialNetworkCommand command = new SwitchOffSocialNetworkCommand(socialMediaType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.switchOffSocialNetwork(socialMediaType);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorTextsCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * Shares its tag with ClearErrorTextsCommand. An empty list is stored and forwarded like
         * any other; it is not turned into a clearErrorTexts call.
         */
        public final List<String> errorTexts;

        ShowErrorTextsCommand(List<String> errorTexts) {
            super("SocialMediaSharingView::error_texts", UniqueReplaceStrategy.class);
            this.errorTexts = errorTexts;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showErrorTexts(errorTexts);
        }
    }

    @Override
    public void showErrorTexts(List<String> errorTexts) {
        ShowErrorTextsCommand command = new ShowErrorTextsCommand(errorTexts);
        // Calling showErrorTexts and then clearErrorTexts creates two commands with equal tags,
        // and they reach viewCommands in call order.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showErrorTexts(errorTexts);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Differs from ShowProgressBarCommand only in the view method apply() calls; the tag and
     * strategy class passed to super are the same.
     */
    public class HideProgressBarCommand extends ViewCommand<SocialMediaSharingView> {

        HideProgressBarCommand() {
            super("SocialMediaSharingView::progress_bar", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.hideProgressBar();
        }
    }

    @Override
    public void hideProgressBar() {
        HideProgressBarCommand command = new HideProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.hideProgressBar();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: a close requested with no view attached is delivered once to the next view and
     * then removed, so views that attach after that are not closed again.
     */
    public class CloseScreenCommand extends ViewCommand<SocialMediaSharingView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.closeScreen();
        }
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressBarCommand extends ViewCommand<SocialMediaSharingView> {

        ShowProgressBarCommand() {
            super("SocialMediaSharingView::progress_bar", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showProgressBar();
        }
    }

    @Override
    public void showProgressBar() {
        // Each call builds a new command with no fields; it is related to an earlier
        // HideProgressBarCommand only through the shared tag.
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showProgressBar();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Mirror of SwitchOffSocialNetworkCommand with its own tag. One-shot commands never replace
     * one another, so a queued off followed by a queued on for the same type replays both, off
     * first.
     */
    public class SwitchOnSocialNetworkCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        SwitchOnSocialNetworkCommand(SocialMediaType socialMediaType) {
            super("switchOnSocialNetwork", OneExecutionStateStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.switchOnSocialNetwork(socialMediaType);
        }
    }

    @Override
    public void switchOnSocialNetwork(SocialMediaType socialMediaType) {
        SwitchOnSocialNetworkCommand command = new SwitchOnSocialNetworkCommand(socialMediaType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.switchOnSocialNetwork(socialMediaType);
        }

        viewCommands.afterApply(command);
    }

    public class MultipleCredentialFailedDialogCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * The list is forwarded as given; an empty or one-element list still goes to
         * showMultipleCredentialFailedDialog, never to the single-name method.
         */
        public final List<String> credentialNames;

        MultipleCredentialFailedDialogCommand(List<String> credentialNames) {
            super("showMultipleCredentialFailedDialog", OneExecutionStateStrategy.class);
            this.credentialNames = credentialNames;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showMultipleCredentialFailedDialog(credentialNames);
        }
    }

    @Override
    public void showMultipleCredentialFailedDialog(List<String> credentialNames) {
        MultipleCredentialFailedDialogCommand command = new MultipleCredentialFailedDialogCommand(credentialNames);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showMultipleCredentialFailedDialog(credentialNames);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the same map type and overwrite flag as FileReduceTryAgainCommand, without its file
     * list or error type.
     */
    public class FileReduceDialogCommand extends ViewCommand<SocialMediaSharingView> {

        public final Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap;
        public final boolean overwriteFlag;

        FileReduceDialogCommand(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap,
            boolean overwriteFlag) {
            super("showFileReduceDialog", OneExecutionStateStrategy.class);
            this.mediaFileMap = mediaFileMap;
            this.overwriteFlag = overwriteFlag;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceDialog(mediaFileMap, overwriteFlag);
        }
    }

    @Override
    public void showFileReduceDialog(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> mediaFileMap,
        boolean overwriteFlag) {
        // The flag is captured by value here; changing the caller's variable afterwards does not
        // change what a replay passes.
        FileReduceDialogCommand command = new FileReduceDialogCommand(mediaFileMap, overwriteFlag);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showFileReduceDialog(mediaFileMap, overwriteFlag);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares "SocialMediaSharingView::error_icon" with the command that clearErrorIcon builds; the
     * tag includes neither socialMediaType nor errorType.
     */
    public class SetErrorIconCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;
        public final SocialMediaInfo.ErrorType errorType;

        SetErrorIconCommand(SocialMediaType socialMediaType, SocialMediaInfo.ErrorType errorType) {
            super("SocialMediaSharingView::error_icon", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
            this.errorType = errorType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.setErrorIcon(socialMediaType, errorType);
        }
    }

    @Override
    public void setErrorIcon(SocialMediaType socialMediaType, SocialMediaInfo.ErrorType errorType) {
        // Example: setErrorIcon(A, e) followed by clearErrorIcon(A) creates two commands with one
        // tag; when both are delivered directly, the view sees setErrorIcon first, then
        // clearErrorIcon.
        SetErrorIconCommand command = new SetErrorIconCommand(socialMediaType, errorType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.setErrorIcon(socialMediaType, errorType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its tag differs from the one showFileReduceProgressDialog uses, and one-shot commands remove
     * nothing on arrival, so a hide queued after several progress updates leaves them in place;
     * the next view gets every update and then the hide, in call order.
     */
    public class HideFileReduceProgressCommand extends ViewCommand<SocialMediaSharingView> {

        HideFileReduceProgressCommand() {
            super("hideFileReduceProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.hideFileReduceProgressDialog();
        }
    }

    @Override
    public void hideFileReduceProgressDialog() {
        HideFileReduceProgressCommand command = new HideFileReduceProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.hideFileReduceProgressDialog();
        }

        // After this line the hide command is gone from the queue, so a view attaching later does
        // not get a hide for a dialog it never showed.
        viewCommands.afterApply(command);
    }

    /**
     * Only forwards the request; nothing in this class checks network state before queuing the
     * dialog.
     */
    public class NoInternetDialogCommand extends ViewCommand<SocialMediaSharingView> {

        NoInternetDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showNoInternetConnectionDialog();
        }
    }

    @Override
    public void showNoInternetConnectionDialog() {
        NoInternetDialogCommand command = new NoInternetDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showNoInternetConnectionDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Built by showSubtitle, not setSubtitle; it carries just a type, while SetSubtitleCommand
     * under the same tag also carries the text.
     */
    public class SubtitleCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        SubtitleCommand(SocialMediaType socialMediaType) {
            super("SocialMediaSharingView::subtitle", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showSubtitle(socialMediaType);
        }
    }

    @Override
    public void showSubtitle(SocialMediaType socialMediaType) {
        SubtitleCommand command = new SubtitleCommand(socialMediaType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showSubtitle(socialMediaType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Show and hide settings share "SocialMediaSharingView::settings" under UniqueReplaceStrategy;
     * neither carries arguments.
     */
    public class ShowSettingsCommand extends ViewCommand<SocialMediaSharingView> {

        ShowSettingsCommand() {
            super("SocialMediaSharingView::settings", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showSettings();
        }
    }

    @Override
    public void showSettings() {
        ShowSettingsCommand command = new ShowSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showSettings();
        }

        viewCommands.afterApply(command);
    }

    public class SharingDialogCommand extends ViewCommand<SocialMediaSharingView> {

        /**
         * Under OneExecutionStateStrategy this map is dropped once delivered, whereas the map in
         * ShowSocialNetworksCommand stays queued for later views.
         */
        public final Map<SocialMediaType, SocialMediaInfo> socialMediaInfos;

        SharingDialogCommand(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
            // Takes the same map type as ShowSocialNetworksCommand but passes OneExecutionStateStrategy, not AddToEndSingleStrategy.
            super("showSharingDialog", OneExecutionStateStrategy.class);
            this.socialMediaInfos = socialMediaInfos;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showSharingDialog(socialMediaInfos);
        }
    }

    @Override
    public void showSharingDialog(Map<SocialMediaType, SocialMediaInfo> socialMediaInfos) {
        // If no view is attached, the sharing dialog waits in the queue and is shown once on
        // attach; if the map changes in the meantime, that replay sees the changed map.
        SharingDialogCommand command = new SharingDialogCommand(socialMediaInfos);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showSharingDialog(socialMediaInfos);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Built from a SocialMediaType like EnabledStateCommand, and replayed through setDisabledState
     * with that same type.
     */
    public class DisabledStateCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        DisabledStateCommand(SocialMediaType socialMediaType) {
            super("SocialMediaSharingView::enabled", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.setDisabledState(socialMediaType);
        }
    }

    @Override
    public void setDisabledState(SocialMediaType socialMediaType) {
        DisabledStateCommand command = new DisabledStateCommand(socialMediaType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.setDisabledState(socialMediaType);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorIconCommand extends ViewCommand<SocialMediaSharingView> {

        public final SocialMediaType socialMediaType;

        ShowErrorIconCommand(SocialMediaType socialMediaType) {
            // Despite the class name, apply() applies clearErrorIcon. The command is built only by
            // clearErrorIcon.
            super("SocialMediaSharingView::error_icon", UniqueReplaceStrategy.class);
            this.socialMediaType = socialMediaType;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.clearErrorIcon(socialMediaType);
        }
    }

    @Override
    public void clearErrorIcon(SocialMediaType socialMediaType) {
        ShowErrorIconCommand command = new ShowErrorIconCommand(socialMediaType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.clearErrorIcon(socialMediaType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pairs with ShowSettingsCommand by tag; a hide requested with no view attached is still
     * recorded through beforeApply like any other command.
     */
    public class HideSettingsCommand extends ViewCommand<SocialMediaSharingView> {

        HideSettingsCommand() {
            super("SocialMediaSharingView::settings", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.hideSettings();
        }
    }

    @Override
    public void hideSettings() {
        HideSettingsCommand command = new HideSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.hideSettings();
        }

        viewCommands.afterApply(command);
    }

    public class FileReduceErrorDialogCommand extends ViewCommand<SocialMediaSharingView> {

        public final List<ExplorerItem> fileItems;
        /**
         * Stored and forwarded unchanged; this class gives the flag no meaning of its own.
         */
        public final boolean reduceErrorFlag;

        FileReduceErrorDialogCommand(List<ExplorerItem> fileItems, boolean reduceErrorFlag) {
            super("showFileReduceErrorDialog", OneExecutionStateStrategy.class);
            this.fileItems = fileItems;
            this.reduceErrorFlag = reduceErrorFlag;
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.showFileReduceErrorDialog(fileItems, reduceErrorFlag);
        }
    }

    @Override
    public void showFileReduceErrorDialog(List<ExplorerItem> fileItems, boolean reduceErrorFlag) {
        // fileItems may be empty or null; it is stored and forwarded without inspection.
        FileReduceErrorDialogCommand command = new FileReduceErrorDialogCommand(fileItems, reduceErrorFlag);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.showFileReduceErrorDialog(fileItems, reduceErrorFlag);
        }

        // Once every view has shown the error dialog, the command is dropped, so the error is not
        // shown again to a view attaching later.
        viewCommands.afterApply(command);
    }

    public class OpenSocialNetworksSettingsCommand extends ViewCommand<SocialMediaSharingView> {

        OpenSocialNetworksSettingsCommand() {
            // Takes no arguments and uses a method-named tag under OneExecutionStateStrategy, like the other
            // navigation commands.
            super("openSocialNetworksSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SocialMediaSharingView mvpView) {
            mvpView.openSocialNetworksSettings();
        }
    }

    @Override
    public void openSocialNetworksSettings() {
        OpenSocialNetworksSettingsCommand command = new OpenSocialNetworksSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SocialMediaSharingView view : views) {
            view.openSocialNetworksSettings();
        }

        // As with the other one-shot navigation commands, removal here keeps views that attach
        // later from opening the settings screen again.
        viewCommands.afterApply(command);
    }
}
