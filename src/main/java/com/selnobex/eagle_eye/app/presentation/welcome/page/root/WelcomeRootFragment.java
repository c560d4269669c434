/*
 * Hosts the welcome ViewPager and acts as the view its presenter drives. The presenter calls
 * showPages to build the adapter, then sends block and unblock events; events that arrive before
 * showPages are held in the Boolean fields and applied when the adapter is built. Landing on the
 * adapter's pending index asks the presenter to disable blocking, and completing the flow marks it
 * done and opens the main screen. A page navigator is registered under WELCOME_PAGER while the
 * view exists.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.feature.LayoutId;

import butterknife.BindDimen;
import butterknife.BindView;

import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;
import com.selnobex.odonata.app.R;

import app.delegates.KeyboardController;
import app.di2.Injector;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import app.ui.base.BaseFragment;
import app.util.CallUtils;

import java.util.List;

@LayoutId(R.layout.fragment_welcome_root)
public class WelcomeRootFragment extends BaseFragment implements WelcomeRootView {

    private static final String SHOW_REGISTRATION_KEY =
            "SHOW_REGISTRATION_KEY";

    private static final String REGISTRATION_BLOCKED_KEY =
            "REGISTRATION_BLOCKED_KEY";

    @BindView(R.id.welcome_view_pager)
    ViewPager viewPager;
    @BindDimen(R.dimen.welcome_page_elevation)
    int pageElevation;

    NavigatorRegistry pagerRegistry;

    WelcomeRootPresenter presenter;

    private WelcomePagerAdapter pagerAdapter;
    private WelcomePageNavigator pageSynchronizer;

    private KeyboardController activityHelper;

    /**
     * Null until a value comes from the presenter or saved state; showPages then falls back to its
     * default.
     */
    private Boolean policiesBlocked;
    private Boolean registrationBlocked;

    private void refreshPageHelper() {
        activityHelper.hideKeyboard();
    }

    /**
     * Opens the main screen first, then finishes the activity.
     */
    private static void completeWelcome(FragmentActivity activity) throws Exception {
        AppNavigator.openMain(activity);
        activity.finish();
    }

    /**
     * createPresenter reads this flag back, with false if it is missing.
     */
    public static WelcomeRootFragment newInstance(boolean showRegistration) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_REGISTRATION_KEY, showRegistration);
        WelcomeRootFragment fragment = new WelcomeRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void unblockPolicies() {
        policiesBlocked = Boolean.FALSE;

        // Before showPages the adapter is null; the stored value is applied when it is built.
        if (pagerAdapter != null) {
            pagerAdapter.setPoliciesBlocked(policiesBlocked);
        }
    }

    @Override
    public void updateCurrentPage(int currentPage) {
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void initialize() {
        Injector.getWelcomeComponent().inject(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // getBoolean gives false when the key is absent, so after a restore registrationBlocked
        // always has a value; policiesBlocked is not restored and stays null.
        registrationBlocked = savedInstanceState.getBoolean(REGISTRATION_BLOCKED_KEY);
    }

    @Override
    public void showPages(boolean showRegistration, boolean firstRun, List<TutorialPageType> tutorialPages) {
        // Both blocks default to on when registration is shown or this is the first run, and off
        // otherwise.
        boolean defaultBlocked = showRegistration || firstRun;

        // firstRun is passed in the adapter's telemetry position.
        pagerAdapter = new WelcomePagerAdapter(
                getChildFragmentManager(),
                showRegistration,
                firstRun,
                tutorialPages
        );

        pagerAdapter.setPoliciesBlocked(policiesBlocked != null
                ? policiesBlocked
                : defaultBlocked
        );

        pagerAdapter.setRegistrationBlocked(registrationBlocked != null
                ? registrationBlocked
                : defaultBlocked
        );

        viewPager.setAdapter(pagerAdapter);
        // False keeps normal drawing order; the transformer supplies the depth effect through Z
        // translation.
        viewPager.setPageTransformer(false, new ElevationPageTransformer(pageElevation));


        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Read on each selection because it depends on the current block state; -1 means
                // nothing is pending.
                int presenterPageIndex = pagerAdapter.getPendingPageIndex();

                // Reaching the pending page turns the policy blocking off
                if (presenterPageIndex >= 0) {
                    if (position == presenterPageIndex) {
                        presenter.disableBlocking();
                    }
                }

                // Hides the keyboard on every page change so input opened on one page does not
                // stay over the next.
                refreshPageHelper();
            }
        });

        // onWelcomeComplete is handed to the navigator as its completion callback.
        pageSynchronizer = new WelcomePageNavigator(viewPager, pagerAdapter, this::onWelcomeComplete);

        pagerRegistry.register(NavigatorRegistry.Screen.WELCOME_PAGER, pageSynchronizer);
    }

    /**
     * Called by PresenterBinding, so the presenter gets the showRegistration argument given to
     * newInstance.
     */
    public WelcomeRootPresenter createPresenter() {
        return new WelcomeRootPresenter(getArguments()
                .getBoolean(SHOW_REGISTRATION_KEY, false));
    }

    @Override
    public boolean onBackPressed() {
        // Back moves one page left with animation; only on the first page does the default back
        // handling run.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(
                    viewPager.getCurrentItem() - 1, true
            );

            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Replaces the registry entry with null so the navigator is not reached after its pager
        // view is gone.
        pagerRegistry.register(NavigatorRegistry.Screen.WELCOME_PAGER, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the registration block is saved here; the current page goes to the presenter, which
        // sends it back through updateCurrentPage in g.
        outState.putBoolean(REGISTRATION_BLOCKED_KEY, pagerAdapter.isRegistrationBlocked());
        presenter.setCurrentPage(viewPager.getCurrentItem());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used by refreshPageHelper on each page change.
        activityHelper = new KeyboardController(getActivity());
    }

    public void onWelcomeComplete() {
        // The flags are updated before CallUtils.ifPresent is given the activity and
        // completeWelcome.
        presenter.markWelcomeComplete();

        CallUtils.ifPresent(getActivity(), WelcomeRootFragment::completeWelcome);
    }

    @Override
    public void blockPolicies() {
        // Held in the field as well, so a later showPages applies it if the adapter does not yet
        // exist.
        policiesBlocked = Boolean.TRUE;

        if (pagerAdapter != null) {
            pagerAdapter.setPoliciesBlocked(true);
        }
    }

    @Override
    public void unblockRegistration() {
        registrationBlocked = Boolean.FALSE;

        if (pagerAdapter != null) {
            pagerAdapter.setRegistrationBlocked(false);
        }
    }
}
