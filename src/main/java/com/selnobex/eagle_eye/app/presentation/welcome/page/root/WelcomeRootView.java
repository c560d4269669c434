/*
 * Lists the calls the presenter makes on the welcome screen: building the pages, restoring the
 * current page, and switching the policy and registration blocks.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;

import java.util.List;
import moxy.MvpView;


interface WelcomeRootView extends MvpView {

    void unblockPolicies();

    void updateCurrentPage(int currentPage);

    /**
     * The fragment passes firstRun to the adapter as its telemetry flag.
     */
    void showPages(boolean showRegistration, boolean firstRun, List<TutorialPageType> tutorialPages);

    void blockPolicies();

    void unblockRegistration();
}
