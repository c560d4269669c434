/*
 * Drives the welcome screen: picks the tutorial pages from watched flags in AppPreferences, tells
 * the view to build its pages, and relays policy and registration states from
 * WelcomePagerStateInteractor to the view. The view reports back its current page, arrival on the
 * pending page, and completion, which updates the first-run and tutorial flags.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import app.hummingbird.CacheModule;

import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;

import app.di2.Injector;
import app.fenbelor.WelcomePagerStateInteractor;
import app.prefs.AppPreferences;
import app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeRootPresenter extends BasePresenter<WelcomeRootView> {

    AppPreferences settings;

    CacheModule welcomeNavigator;

    WelcomePagerStateInteractor blockingState;

    /**
     * Set by the fragment while saving state and pushed to the view in g; 0 until set.
     */
    private int currentPage;

    private final boolean showRegistration;

    WelcomeRootPresenter(boolean showRegistration) {
        this.showRegistration = showRegistration;
    }

    /**
     * BASE and INCREMENTAL never appear together. Example: nothing watched gives [BASE, BACKUP,
     * SOCIAL_MEDIA, PROOF_SHEET]; only the base tutorial watched gives [INCREMENTAL, BACKUP,
     * SOCIAL_MEDIA, PROOF_SHEET].
     */
    private List<TutorialPageType> getTutorialPages() {
        List<TutorialPageType> tutorialPages = new ArrayList<>();

        if (!settings.isTutorialWatched()) {
            tutorialPages.add(TutorialPageType.BASE);
        } else if (!settings.isTutorialIncrementalWatched()) {
            tutorialPages.add(TutorialPageType.INCREMENTAL);
        }
        if (!settings.isTutorialBackupWatched()) {
            tutorialPages.add(TutorialPageType.BACKUP);
        }
        if (!settings.isTutorialSocialMediaWatched()) {
            tutorialPages.add(TutorialPageType.SOCIAL_MEDIA);
        }
        if (!settings.isTutorialCybeRexWatched()) {
            tutorialPages.add(TutorialPageType.PROOF_SHEET);
        }

        return tutorialPages;
    }

    private void onPolicyStateError(Throwable e) {
        logger.warn("Error while observing policies state ", e);
    }

    private void onRegistrationStateError(Throwable e) {
        logger.warn("Error while observing registration state ", e);
    }

    private void onPolicyStateChanged(WelcomePagerStateInteractor.PoliciesState state) {
        logger.debug("Policies state updated: {}", state);

        // Any other state value leaves the view unchanged.
        switch (state) {
            case BLOCKED:
                l().blockPolicies();
                break;
            case UNBLOCKED:
                l().unblockPolicies();
                break;
        }
    }

    private void onRegistrationStateChanged(WelcomePagerStateInteractor.RegistrationState state) {
        logger.debug("Registration state updated: {}", state);

        // Only UNBLOCKED is forwarded, so a registration block comes only from the fragment's
        // default or saved state.
        if (state == WelcomePagerStateInteractor.RegistrationState.UNBLOCKED) {

            l().unblockRegistration();
        }
    }

    @Override
    public void g(WelcomeRootView view) {
        super.g(view);

        l().updateCurrentPage(currentPage);
    }

    void disableBlocking() {
        // Called by the fragment when the pager lands on the adapter's pending page.
        blockingState.setPolicySwitchesState(WelcomePagerStateInteractor.PolicySwitchesState.DISABLED);
    }

    void markWelcomeComplete() {
        // The first run ends here; its flag and the tutorial flags are set before the fragment
        // opens main and finishes.
        settings.setFirstRun(false);
        settings.setTutorialDone(true);
        settings.markTutorialsWatched(true);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    protected void o() {
        super.o();

        // Showing the welcome flow again resets the tutorial progress
        if (showRegistration) {
            // Runs before getTutorialPages reads the watched flags below.
            settings.setTutorialDone(false);
            settings.markTutorialsWatched(false);
        }

        // firstRun fills the view's second flag, which the fragment passes to the adapter as
        // telemetry.
        l().showPages(
                showRegistration, settings.isFirstRun(), getTutorialPages()
        );

        // Subscribed after showPages; errors on either stream are only logged and send nothing to
        // the view.
        getLifecycleHelper().subscribe(
                blockingState.getPoliciesState(),
                this::onPolicyStateChanged,
                this::onPolicyStateError
        );

        getLifecycleHelper().subscribe(
                blockingState.getRegistrationState(),
                this::onRegistrationStateChanged,
                this::onRegistrationStateError
        );
    }

    @Override
    protected void setUpView() {
        Injector.getWelcomeComponent().inject(this);
    }
}
