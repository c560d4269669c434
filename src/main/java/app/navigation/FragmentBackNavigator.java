/*
 * Drives screen navigation inside one fragment container. A back press is first offered to resumed
 * BaseFragments; if none consumes it, the back stack pops when it has more than one entry,
 * otherwise the activity finishes. Forward navigation replaces the container's fragment with
 * custom animations and can pop the current entry first. Every pop and commit is followed by
 * executePendingTransactions, so the fragment state is settled when a method returns.
 */
package app.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import app.ui.base.BaseFragment;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;

public class FragmentBackNavigator implements BackNavigator {

    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentBackNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * If Fragment in activity supports back press, it will be handled and return true;
     *
     * @return True if at least one fragment supported back press.
     */
    private boolean handleFragmentBackPressed() {
        // Fragments are asked in getFragments order; the first resumed one that returns true
        // consumes the press and later ones are not asked.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment current : fragments) {
            if (current instanceof BaseFragment) {
                BaseFragment baseFragment = ((BaseFragment) current);
                if (baseFragment.isResumed() && baseFragment.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasMultipleScreens() {
        // Requiring more than one entry keeps the bottom screen: with exactly one entry,
        // finishOrPop finishes the activity instead of leaving the container empty.
        return fragmentManager.getBackStackEntryCount() > 1;
    }

    protected Fragment currentFragment() {
        return fragmentManager.findFragmentById(containerId);
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (handleFragmentBackPressed()) {
            return;
        }
        finishOrPop(activity);
    }

    /**
     * Unlike finishOrPop, this pops even the last entry and never finishes the activity.
     */
    public boolean tryPopBackStack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            fragmentManager.executePendingTransactions();
            return true;
        }
        return false;
    }

    public void clearBackStack() {
        int count = fragmentManager.getBackStackEntryCount();
        // Starting at 1 leaves one entry. For example, a count of 4 gives 3 pops; a count of 0 or
        // 1 pops nothing.
        for (int i = 1; i < count; ++i) {
            fragmentManager.popBackStackImmediate();
        }
        fragmentManager.executePendingTransactions();
    }

    public void finishOrPop(Activity activity) {
        if (hasMultipleScreens()) {
            fragmentManager.popBackStack();
            fragmentManager.executePendingTransactions();
        } else {
            activity.finish();
        }
    }

    protected void navigateTo(Fragment fragment, AnimationDescriptor animationDescriptor) {
        commitFragment(fragment, animationDescriptor, false, true);
    }

    protected void navigateToPopping(Fragment fragment, AnimationDescriptor animationDescriptor,
                                     boolean popCurrentScreen) {
        commitFragment(fragment, animationDescriptor, popCurrentScreen, true);
    }

    public void commitFragment(Fragment fragment, AnimationDescriptor animationDescriptor,
                               boolean popCurrentScreen, boolean addToBackStack) {
        // The pop is only queued here. It runs before the new replace when
        // executePendingTransactions runs below, and is skipped when a single screen remains.
        if (popCurrentScreen && hasMultipleScreens()) {
            fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction
                .setCustomAnimations(
                        animationDescriptor.getEnter(),
                        animationDescriptor.getExit(),
                        animationDescriptor.getPopEnter(),
                        animationDescriptor.getPopExit()
                )
                .replace(containerId, fragment);
        if (addToBackStack) {
            // Entries are named by the fragment's simple class name, so two fragments of the same
            // class share a name.
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();

        // Running the queued pop and replace now means currentFragment returns the new fragment as
        // soon as this method returns.
        fragmentManager.executePendingTransactions();
    }
}
