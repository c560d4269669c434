package social.sharing;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;

import listupdate.UniqueReplaceStrategy;

import social.login.SocialLoginController;

import java.util.List;
import java.util.Map;

/**
 * Each method hands its action to c.b even when S5() returns early. It hands the action to c.a
 * only after every view in e has been called.
 */
public class SharingDialogMultiView extends y1.a_2<SharingDialogView> implements SharingDialogView {

    @Override
    public void showSuccessButtons() {

        ShowSuccessButtonsAction action = new ShowSuccessButtonsAction();
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showSuccessButtons();
        }

        c.a(action);
    }

    @Override
    public void showSocialNetworks(Map<SocialMediaType, SharingStatus> statuses) {

        ShowSocialNetworksAction action = new ShowSocialNetworksAction(statuses);
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showSocialNetworks(statuses);
        }

        c.a(action);
    }

    @Override
    public void dismissDialog() {

        DismissDialogAction action = new DismissDialogAction();
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.dismissDialog();
        }

        c.a(action);
    }

    @Override
    public void showErrorTitle(String errorMessage) {

        ShowErrorTitleAction action = new ShowErrorTitleAction(errorMessage);
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showErrorTitle(errorMessage);
        }

        c.a(action);
    }

    @Override
    public void showStopConfirmationDialog() {

        ShowStopConfirmationAction action = new ShowStopConfirmationAction();
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showStopConfirmationDialog();
        }

        c.a(action);
    }

    @Override
    public void showFailedCount(int failed) {

        ShowFailedCountAction action = new ShowFailedCountAction(failed);
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showFailedCount(failed);
        }

        c.a(action);
    }

    @Override
    public void showProgressButtons() {

        ShowProgressButtonsAction action = new ShowProgressButtonsAction();
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showProgressButtons();
        }

        c.a(action);
    }

    @Override
    public void showSuccessTitle(String titleSuccess) {

        ShowSuccessTitleAction action = new ShowSuccessTitleAction(titleSuccess);
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showSuccessTitle(titleSuccess);
        }

        c.a(action);
    }

    @Override
    public void showRetryButtons() {

        ShowRetryButtonsAction action = new ShowRetryButtonsAction();
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showRetryButtons();
        }

        c.a(action);
    }

    @Override
    public void showUploadLimitDialog(String serviceName) {

        ShowUploadLimitAction action = new ShowUploadLimitAction(serviceName);
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showUploadLimitDialog(serviceName);
        }

        c.a(action);
    }

    @Override
    public void showShareDialog(SocialMediaType type, SocialLoginController handle, List<SharingRequest> filePaths, boolean retry) {

        // handle and filePaths are stored as given and passed unchanged to each view.
        ShowShareDialogAction action = new ShowShareDialogAction(type, handle, filePaths, retry);
        c.b(action);

        if (S5()) {
            return;
        }

        for (SharingDialogView currentView : e) {
            currentView.showShareDialog(type, handle, filePaths, retry);
        }

        c.a(action);
    }

    /**
     * One-off dialog actions use their method name as tag and z1.d_2 as strategy.
     */
    public class DismissDialogAction extends y1.b_2<SharingDialogView> {

        DismissDialogAction() {
            super("dismissDialog", z1.d_2.class);
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.dismissDialog();
        }
    }

    public class ShowStopConfirmationAction extends y1.b_2<SharingDialogView> {

        ShowStopConfirmationAction() {
            super("showStopConfirmationDialog", z1.d_2.class);
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showStopConfirmationDialog();
        }
    }

    public class ShowUploadLimitAction extends y1.b_2<SharingDialogView> {

        public final String serviceName;

        ShowUploadLimitAction(String serviceName) {
            super("showUploadLimitDialog", z1.d_2.class);
            this.serviceName = serviceName;
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showUploadLimitDialog(serviceName);
        }
    }

    public class ShowShareDialogAction extends y1.b_2<SharingDialogView> {

        public final SocialMediaType type;

        public final SocialLoginController handle;

        public final List<SharingRequest> filePaths;

        public final boolean retry;

        ShowShareDialogAction(SocialMediaType type, SocialLoginController handle, List<SharingRequest> filePaths, boolean retry) {
            super("showShareDialog", z1.d_2.class);
            this.type = type;
            this.handle = handle;
            this.filePaths = filePaths;
            this.retry = retry;
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showShareDialog(type, handle, filePaths, retry);
        }
    }

    /**
     * The four button actions share the tag "SharingDialogView::buttons" with
     * UniqueReplaceStrategy. Success, failed count, retry and progress buttons are keyed together
     * rather than each on its own.
     */
    public class ShowSuccessButtonsAction extends y1.b_2<SharingDialogView> {

        ShowSuccessButtonsAction() {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showSuccessButtons();
        }
    }

    public class ShowFailedCountAction extends y1.b_2<SharingDialogView> {

        public final int failed;

        ShowFailedCountAction(int failed) {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
            this.failed = failed;
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showFailedCount(failed);
        }
    }

    public class ShowRetryButtonsAction extends y1.b_2<SharingDialogView> {

        ShowRetryButtonsAction() {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showRetryButtons();
        }
    }

    public class ShowProgressButtonsAction extends y1.b_2<SharingDialogView> {

        ShowProgressButtonsAction() {
            super("SharingDialogView::buttons", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showProgressButtons();
        }
    }

    /**
     * Both title actions share "SharingDialogView::title" with UniqueReplaceStrategy, so error and
     * success titles are keyed together.
     */
    public class ShowErrorTitleAction extends y1.b_2<SharingDialogView> {

        public final String titleError;

        ShowErrorTitleAction(String titleError) {
            super("SharingDialogView::title", UniqueReplaceStrategy.class);
            this.titleError = titleError;
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showErrorTitle(titleError);
        }
    }

    public class ShowSuccessTitleAction extends y1.b_2<SharingDialogView> {

        public final String titleSuccess;

        ShowSuccessTitleAction(String titleSuccess) {
            super("SharingDialogView::title", UniqueReplaceStrategy.class);
            this.titleSuccess = titleSuccess;
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showSuccessTitle(titleSuccess);
        }
    }

    /**
     * Holds the presenter's own statuses map, not a copy. A later call to a therefore sees the
     * values current at that time.
     */
    public class ShowSocialNetworksAction extends y1.b_2<SharingDialogView> {

        public final Map<SocialMediaType, SharingStatus> statuses;

        ShowSocialNetworksAction(Map<SocialMediaType, SharingStatus> statuses) {
            super("showSocialNetworks", z1.a_2.class);
            this.statuses = statuses;
        }

        @Override
        public void a(SharingDialogView currentView) {
            currentView.showSocialNetworks(statuses);
        }
    }
}
