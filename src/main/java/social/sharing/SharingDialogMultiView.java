/*
 * Records and forwards every SharingDialogView call. Each interface method wraps its arguments in
 * a matching ViewCommand subclass, queues it in viewCommands, and replays the call on every
 * attached view. The command tags and Moxy strategies decide what a view that attaches later still
 * receives: one-off dialogs run once, the button commands share one tag, the title commands share
 * another, and the network statuses keep only the latest map. Each nested command holds its call's
 * arguments as public final fields and re-issues the same view method in apply.
 */
package social.sharing;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;

import listupdate.UniqueReplaceStrategy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import social.login.SocialLoginController;

import java.util.List;
import java.util.Map;
import moxy.viewstate.ViewCommand;

/**
 * Each method hands its action to viewCommands.beforeApply even when hasNotView() returns early. It hands the action to viewCommands.afterApply
 * only after every view in views has been called.
 */
public class SharingDialogMultiView extends MvpViewState<SharingDialogView> implements SharingDialogView {

    /**
     * Its command shares the "SharingDialogView::buttons" tag with the progress, retry and
     * failed-count commands, so UniqueReplaceStrategy receives all four button states under one
     * tag.
     */
    @Override
    public void showSuccessButtons() {

        ShowSuccessButtonsAction action = new ShowSuccessButtonsAction();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showSuccessButtons();
        }

        viewCommands.afterApply(action);
    }

    /**
     * The command keeps a reference to the map, not a copy. The presenter mutates that same map,
     * so a replay shows the map's contents at replay time, not at call time.
     */
    @Override
    public void showSocialNetworks(Map<SocialMediaType, SharingStatus> statuses) {

        ShowSocialNetworksAction action = new ShowSocialNetworksAction(statuses);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showSocialNetworks(statuses);
        }

        viewCommands.afterApply(action);
    }

    /**
     * As a OneExecutionStateStrategy command it stays queued while no view is attached, then runs
     * on the next view and is dropped. A later re-attach therefore does not close the dialog a
     * second time.
     */
    @Override
    public void dismissDialog() {

        DismissDialogAction action = new DismissDialogAction();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.dismissDialog();
        }

        viewCommands.afterApply(action);
    }

    /**
     * The errorMessage argument becomes the command's titleError field. It shares the
     * "SharingDialogView::title" tag with the success title, so only one title kind is tracked
     * under that tag.
     */
    @Override
    public void showErrorTitle(String errorMessage) {

        ShowErrorTitleAction action = new ShowErrorTitleAction(errorMessage);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showErrorTitle(errorMessage);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showStopConfirmationDialog() {

        ShowStopConfirmationAction action = new ShowStopConfirmationAction();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showStopConfirmationDialog();
        }

        viewCommands.afterApply(action);
    }

    /**
     * SharingPresenter passes the number of media items across all failed networks here, not the
     * number of failed networks.
     */
    @Override
    public void showFailedCount(int failed) {

        ShowFailedCountAction action = new ShowFailedCountAction(failed);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showFailedCount(failed);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showProgressButtons() {

        ShowProgressButtonsAction action = new ShowProgressButtonsAction();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showProgressButtons();
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showSuccessTitle(String titleSuccess) {

        ShowSuccessTitleAction action = new ShowSuccessTitleAction(titleSuccess);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showSuccessTitle(titleSuccess);
        }

        viewCommands.afterApply(action);
    }

    @Override
    public void showRetryButtons() {

        ShowRetryButtonsAction action = new ShowRetryButtonsAction();
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showRetryButtons();
        }

        viewCommands.afterApply(action);
    }

    /**
     * serviceName is the display form of a network name that the presenter builds from the network
     * type.
     */
    @Override
    public void showUploadLimitDialog(String serviceName) {

        ShowUploadLimitAction action = new ShowUploadLimitAction(serviceName);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showUploadLimitDialog(serviceName);
        }

        viewCommands.afterApply(action);
    }

    /**
     * The controller handle and request list travel inside the command by reference. Being a
     * one-off command, it is not replayed after its first delivery.
     */
    @Override
    public void showShareDialog(SocialMediaType type, SocialLoginController handle, List<SharingRequest> filePaths, boolean retry) {

        ShowShareDialogAction action = new ShowShareDialogAction(type, handle, filePaths, retry);
        viewCommands.beforeApply(action);

        if (hasNotView()) {
            return;
        }

        for (SharingDialogView currentView : views) {
            currentView.showShareDialog(type, handle, filePaths, retry);
        }

        viewCommands.afterApply(action);
    }

    /**
     * One-off dialog actions use their method name as tag and OneExecutionStateStrategy as strategy.
     */
    public class DismissDialogAction extends ViewCommand<SharingDialogView> {

        DismissDialogAction() {
            super("dismissDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.dismissDialog();
        }
    }

    public class ShowStopConfirmationAction extends ViewCommand<SharingDialogView> {

        ShowStopConfirmationAction() {
            super("showStopConfirmationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showStopConfirmationDialog();
        }
    }

    public class ShowUploadLimitAction extends ViewCommand<SharingDialogView> {

        /**
         * The service name is kept so that a view attaching later still gets the same text.
         */
        public final String serviceName;

        ShowUploadLimitAction(String serviceName) {
            super("showUploadLimitDialog", OneExecutionStateStrategy.class);
            this.serviceName = serviceName;
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showUploadLimitDialog(serviceName);
        }
    }

    /**
     * All four fields are captured so that apply can repeat showShareDialog exactly as it was
     * first called.
     */
    public class ShowShareDialogAction extends ViewCommand<SharingDialogView> {

        public final SocialMediaType type;

        public final SocialLoginController handle;

        public final List<SharingRequest> filePaths;

        public final boolean retry;

        ShowShareDialogAction(SocialMediaType type, SocialLoginController handle, List<SharingRequest> filePaths, boolean retry) {
            super("showShareDialog", OneExecutionStateStrategy.class);
            this.type = type;
            this.handle = handle;
            this.filePaths = filePaths;
            this.retry = retry;
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showShareDialog(type, handle, filePaths, retry);
        }
    }

    public class ShowSuccessButtonsAction extends ViewCommand<SharingDialogView> {

        ShowSuccessButtonsAction() {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showSuccessButtons();
        }
    }

    /**
     * Carries an item count under the buttons tag, so it takes the same slot as the other button
     * states.
     */
    public class ShowFailedCountAction extends ViewCommand<SharingDialogView> {

        public final int failed;

        ShowFailedCountAction(int failed) {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
            this.failed = failed;
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showFailedCount(failed);
        }
    }

    public class ShowRetryButtonsAction extends ViewCommand<SharingDialogView> {

        ShowRetryButtonsAction() {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showRetryButtons();
        }
    }

    public class ShowProgressButtonsAction extends ViewCommand<SharingDialogView> {

        ShowProgressButtonsAction() {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showProgressButtons();
        }
    }

    public class ShowErrorTitleAction extends ViewCommand<SharingDialogView> {

        /**
         * The value arrives from showErrorTitle's errorMessage argument.
         */
        public final String titleError;

        ShowErrorTitleAction(String titleError) {
            super("SharingDialogView::title", UniqueReplaceStrategy.class);
            this.titleError = titleError;
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showErrorTitle(titleError);
        }
    }

    public class ShowSuccessTitleAction extends ViewCommand<SharingDialogView> {

        public final String titleSuccess;

        ShowSuccessTitleAction(String titleSuccess) {
            super("SharingDialogView::title", UniqueReplaceStrategy.class);
            this.titleSuccess = titleSuccess;
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showSuccessTitle(titleSuccess);
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this kind in the queue, so a newly
     * attached view receives just the latest statuses rather than every intermediate update.
     */
    public class ShowSocialNetworksAction extends ViewCommand<SharingDialogView> {

        public final Map<SocialMediaType, SharingStatus> statuses;

        ShowSocialNetworksAction(Map<SocialMediaType, SharingStatus> statuses) {
            super("showSocialNetworks", AddToEndSingleStrategy.class);
            this.statuses = statuses;
        }

        @Override
        public void apply(SharingDialogView currentView) {
            currentView.showSocialNetworks(statuses);
        }
    }
}
