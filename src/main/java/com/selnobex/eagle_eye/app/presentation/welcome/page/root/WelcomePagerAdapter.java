/*
 * Supplies the welcome flow's pages to a ViewPager. The constructor fixes which pages exist from
 * the registration and telemetry flags and the tutorial list, and buildPageFactories records one
 * factory per page in display order, which getItem calls by position. Two block flags, changed
 * through their setters, shorten getCount so the pager cannot pass the policies or registration
 * page, and getItemPosition drops later fragments while a block applies. getPendingPageIndex and
 * getDefaultPageIndex report fixed positions derived from the same flags.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import androidx.fragment.app.FragmentStatePagerAdapter;
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardFragment;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

public class WelcomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One entry per page in display order; each takes the position and builds that page's
     * fragment, so an index here must equal the position getItem receives.
     */
    private final List<Func1<Integer, Fragment>> pageFactories = new ArrayList<>();
    /**
     * Filled from the constructor argument; BASE adds two factories in buildPageFactories, each
     * other type adds one.
     */
    private final List<TutorialPageType> tutorialPages = new ArrayList<>();

    private boolean registrationEnabled;
    private boolean telemetryEnabled;

    /**
     * Both start false and change only through their setters, which call notifyDataSetChanged so
     * getCount and getItemPosition are read again.
     */
    private boolean policiesBlocked;
    private boolean registrationBlocked;

    public WelcomePagerAdapter(FragmentManager fm,
                               boolean showRegistration,
                               boolean showTelemetry,
                               List<TutorialPageType> tutorialPages) {
        super(fm);

        this.registrationEnabled = showRegistration;
        this.telemetryEnabled = showTelemetry;
        this.tutorialPages.addAll(tutorialPages);

        // Must run after the flags and tutorial list are set, because countPages and the should*
        // checks read them.
        buildPageFactories();
    }

    /**
     * False for one position only: the second-to-last when BASE is present, since telemetry is
     * then always appended after the tutorials; otherwise the last.
     */
    private boolean isNotLastPage(int position) {
        if (tutorialPages.contains(TutorialPageType.BASE)) {
            return position != countPages() - 2;
        }

        return position != countPages() - 1;
    }

    /**
     * Uses the same conditions as buildPageFactories: with registration enabled, shouldAddPolicies
     * and registrationEnabled each add one, matching the policies and registration factories.
     * Tutorial types add their getWeight rather than a fixed one.
     */
    private int countPages() {
        int tutorialPagesCount = 0;
        for (TutorialPageType type : tutorialPages) {
            tutorialPagesCount += type.getWeight();
        }

        return  (shouldAddWelcomeCard() ? 1 : 0)
                + (shouldAddPolicies() ? 1 : 0)
                + (registrationEnabled ? 1 : 0)
                + tutorialPagesCount
                + (shouldAddTelemetry() ? 1 : 0);
    }

    /**
     * Example: registration and telemetry enabled with tutorials [BASE] give welcome card 0,
     * policies 1, registration 2, connectivity 3, ingestion 4, telemetry 5.
     */
    private void buildPageFactories() {
        boolean baseTutorialAdded = tutorialPages.contains(TutorialPageType.BASE);

        // Computed once and captured by every lambda, so each page receives the full count, not
        // the shorter getCount used while blocked.
        int numberOfPages = countPages();

        if (shouldAddWelcomeCard()) {
            pageFactories.add(page1 -> createWelcomeCardPage(
                    numberOfPages, page1
            ));
        }

        if (registrationEnabled) {
            pageFactories.add(page1 -> createPoliciesPage(
                            numberOfPages,
                            page1
                    )
            );
            pageFactories.add(page1 -> createRegistrationPage(
                    numberOfPages, page1)
            );
        } else if (shouldAddPolicies()) {
            // Reached only with telemetry enabled and registration off, since shouldAddPolicies is
            // true only when one of the two is set.
            pageFactories.add(page -> {
                return createPoliciesOnlyPage(numberOfPages, page);
            });
        }

        if (baseTutorialAdded) {
            pageFactories.add(page -> {
                return createConnectivityTutorial(numberOfPages, page);
            });
            pageFactories.add(page -> {
                return createIngestionTutorial(numberOfPages, page);
            });
        }

        if (tutorialPages.contains(TutorialPageType.INCREMENTAL)) {
            pageFactories.add(page -> createIncrementalTutorial(numberOfPages, page));
        }

        if (tutorialPages.contains(TutorialPageType.BACKUP)) {
            pageFactories.add(page -> createBackupTutorial(numberOfPages, page));
        }

        if (tutorialPages.contains(TutorialPageType.SOCIAL_MEDIA)) {
            pageFactories.add(page -> createSocialMediaTutorial(numberOfPages, page));
        }

        if (tutorialPages.contains(TutorialPageType.PROOF_SHEET)) {
            pageFactories.add(page -> createCybeRexTutorial(numberOfPages, page));
        }

        if (shouldAddTelemetry()) {
            pageFactories.add(page1 -> createTelemetryPage(
                numberOfPages, page1
            ));
        }
    }

    private boolean hasOptionalPages() {
        return telemetryEnabled ||
               registrationEnabled;
    }

    /**
     * The position is ignored; the welcome card only receives the total page count.
     */
    private static Fragment createWelcomeCardPage(int pageCount, Integer page) {
        return WelcomeCardFragment.newInstance(true, pageCount);
    }

    private static Fragment createPoliciesPage(int pageCount, Integer page) {
        return PoliciesFragment.newInstance(pageCount);
    }

    private static Fragment createTelemetryPage(int pageCount, Integer page) {
        return TelemetryFragment.newInstance(page, pageCount);
    }

    private static Fragment createRegistrationPage(int pageCount, Integer page) {
        return RegistrationFragment.newInstance(page, pageCount);
    }

    private static Fragment createPoliciesOnlyPage(int pageCount, Integer page) {
        return PoliciesFragment.newInstance(pageCount);
    }

    /**
     * Each tutorial page gets its position, the total, and from isNotLastPage whether another page
     * follows it.
     */
    private Fragment createConnectivityTutorial(int pageCount, Integer page) {
        return TutorialFragment.newInstance(
                R.drawable.pic_connect_devices_smartphone_portrait,
                R.string.tutorial_connectivity_title,
                R.string.tutorial_connectivity_message,
                page,
                pageCount,
                isNotLastPage(page)
        );
    }

    private Fragment createIngestionTutorial(int pageCount, Integer page) {
        return TutorialFragment.newInstance(
                R.drawable.pic_collect_your_files_smartphone_portrait,
                R.string.tutorial_ingestion_title,
                R.string.tutorial_ingestion_message,
                page,
                pageCount,
                isNotLastPage(page)
        );
    }

    private Fragment createIncrementalTutorial(int pageCount, Integer page) {
        return TutorialFragment.newInstance(
                R.drawable.pic_collect_your_files_smartphone_portrait,
                R.string.tutorial_incremental_title,
                R.string.tutorial_incremental_message,
                page,
                pageCount,
                isNotLastPage(page)
        );
    }

    private Fragment createBackupTutorial(int pageCount, Integer page) {
        return TutorialFragment.newInstance(
                R.drawable.pic_cloning_smartphone_portrait,
                R.string.tutorial_backup_title,
                R.string.tutorial_backup_message,
                page,
                pageCount,
                isNotLastPage(page)
        );
    }

    private Fragment createSocialMediaTutorial(int pageCount, Integer page) {
        return TutorialFragment.newInstance(
                R.drawable.pic_social_media_smartphone_portrait,
                R.string.tutorial_social_media_title,
                R.string.tutorial_social_media_message,
                page,
                pageCount,
                isNotLastPage(page)
        );
    }

    private Fragment createCybeRexTutorial(int pageCount, Integer page) {
        return TutorialFragment.newInstance(
                R.drawable.pic_proof_sheets,
                R.string.tutorial_proof_sheet_title,
                R.string.tutorial_proof_sheet_message,
                page,
                pageCount,
                isNotLastPage(page)
        );
    }

    private boolean shouldAddPolicies() {
        return hasOptionalPages();
    }

    /**
     * Telemetry and the welcome card appear with either optional page or with a BASE tutorial
     * alone; policies need an optional page.
     */
    private boolean shouldAddTelemetry() {
        return hasOptionalPages() ||
               tutorialPages.contains(TutorialPageType.BASE);
    }

    private boolean shouldAddWelcomeCard() {
        return hasOptionalPages() ||
               tutorialPages.contains(TutorialPageType.BASE);
    }

    /**
     * Returns 2 while policies are unblocked and either optional page is enabled, else -1; the
     * fragment disables policy blocking when the pager lands on this position.
     */
    public int getPendingPageIndex() {
        if ((!policiesBlocked && registrationEnabled) ||
            (!policiesBlocked && telemetryEnabled)) {
            return 2;
        }

        return -1;
    }

    /**
     * -1 while registration is blocked; otherwise 3 with registration, 2 with telemetry only, 1
     * with neither.
     */
    public int getDefaultPageIndex() {
        if (registrationBlocked) {
            return -1;
        }

        return registrationEnabled ? 3 : telemetryEnabled ? 2 : 1;
    }

    public boolean isRegistrationBlocked() {
        return registrationBlocked;
    }

    public void setPoliciesBlocked(boolean blocked) {
        policiesBlocked = blocked;

        notifyDataSetChanged();
    }

    // While blocked, only the pages up to the blocking one are shown
    @Override
    public int getCount() {
        // With registration, the policies block keeps positions 0 and 1 only; it is checked first,
        // so it wins when both blocks are set.
        if (registrationEnabled && policiesBlocked) {
            return 2;
        }

        // A registration block shows positions 0 to 2, ending at the registration page.
        if (registrationEnabled && registrationBlocked) {
            return 3;
        }

        // Telemetry alone also stops at position 1 while policies are blocked. With neither
        // optional page the blocks do not change the count.
        if (telemetryEnabled && policiesBlocked) {
            return 2;
        }

        return countPages();
    }

    public void setRegistrationBlocked(boolean blocked) {
        registrationBlocked = blocked;

        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes the ViewPager remove these fragments on notifyDataSetChanged, so
        // pages past the block are not kept; other items use the superclass result.
        if (policiesBlocked && (item instanceof RegistrationFragment || item instanceof TutorialFragment)) {
            return POSITION_NONE;
        }

        if (registrationBlocked && item instanceof TutorialFragment) {
            return POSITION_NONE;
        }

        return super.getItemPosition(item);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes pageFactories directly, so getCount must not exceed its size; each
        // call builds a new fragment.
        return pageFactories.get(position).call(position);
    }
}
