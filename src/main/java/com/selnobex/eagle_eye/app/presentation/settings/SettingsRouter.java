/*
 * Drives navigation between the settings pages and reports which page is showing. Each show method
 * builds its page fragment through that fragment's factory and hands it, with the fade animation,
 * to navigateTo. This class overrides navigateTo and onBackPressed so that, after the base
 * navigator has acted, the class of the current fragment goes to fragmentClassSubject. A
 * back-stack listener does the same when the stack changes outside these calls. Callers read the
 * page classes through getPageChanges.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment;

import app.appearance.AppearanceFragment;
import app.license.LicenseFragment;
import app.navigation.FragmentBackNavigator;
import no.a_2;
import app.watermark.WatermarkOpacityFragment;
import app.watermark2.WatermarkPlacementFragment;
import xn.e_2;

/**
 * Adds page-class reporting on top of the base back navigator; every route below uses the fade
 * animation.
 */
public class SettingsRouter extends FragmentBackNavigator {
    /**
     * Receives the class of the fragment shown after each navigation, back press or back-stack
     * change; it is also read by getPageChanges.
     */
    private a_2<Class<? extends Fragment>> fragmentClassSubject;

    /**
     * Package-private, so only code in the settings package can build a router; fragmentManager
     * and containerId go unchanged to the base navigator.
     */
    SettingsRouter(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);

        // Assigned before the listener is registered, because recordFragmentClass dereferences
        // this field and would fail on null if the listener ran first.
        fragmentClassSubject = a_2.m1();
        // A page may also pop itself (the proof-sheet backup page's leave warning): that is published too.
        fragmentManager.addOnBackStackChangedListener(this::recordFragmentClass);
    }

    // Publishes the class of the fragment currently shown, if any.
    private void recordFragmentClass() {
        // The base navigator supplies the fragment; this method never reads the fragment manager
        // directly.
        Fragment fragment = currentFragment();

        // On null nothing is sent, so the last class already sent stays the latest one.
        if (fragment != null) {
            fragmentClassSubject.c(fragment.getClass());
        }
    }

    public void showReportProblem() {
        navigateTo(ReportProblemFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showSettings() {
        navigateTo(SettingsFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showSocialMedia() {
        navigateTo(SocialMediaFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * Both the platform type and the primary flag are passed unchanged to the account page's
     * factory.
     */
    public void showSocialMediaAccount(SocialMediaType socialMediaType, boolean isPrimary) {
        navigateTo(SocialMediaAccountFragment.
                newInstance(socialMediaType, isPrimary), AnimationDescriptor.Companion.getFADE());
    }

    public void showUpdateRegistration() {
        navigateTo(UpdateRegistrationFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * Opens the opacity page for the given watermark, while showWatermarkSettings opens the
     * placement page for one.
     */
    public void showWatermarkDetails(WatermarkDto watermark) {
        navigateTo(WatermarkOpacityFragment.Factory.newInstance(watermark),
                AnimationDescriptor.Companion.getFADE());
    }

    public void showWatermarkSettings(WatermarkDto watermark) {
        navigateTo(WatermarkPlacementFragment.Companion.newInstance(watermark),
                AnimationDescriptor.Companion.getFADE());
    }

    public void showWatermarks() {
        navigateTo(WatermarksFragment.Companion.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Recording comes after super so that currentFragment is read once the back press has been
        // handled. If that handling also changes the back stack, the listener records too, and the
        // same class can be sent twice.
        super.onBackPressed(activity);

        recordFragmentClass();
    }

    @Override
    protected void navigateTo(Fragment fragment, AnimationDescriptor animationDescriptor) {
        // The base call runs first, so the recorded class is that of the fragment present after
        // the transition has been requested. Both this override and the back-stack listener can
        // record for one navigation.
        super.navigateTo(fragment, animationDescriptor);

        recordFragmentClass();
    }

    /**
     * Callers get the result of b() on the field, typed e_2, rather than the field itself.
     */
    public e_2<Class<? extends Fragment>> getPageChanges() {
        return fragmentClassSubject.b();
    }

    public void showAbout() {
        navigateTo(AboutFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * The advanced settings route opens the appearance page.
     */
    public void showAdvancedSettings() {
        navigateTo(AppearanceFragment.Companion.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showClone() {
        navigateTo(CloneFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showCloneInfo() {
        navigateTo(CloneInfoFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showCopies() {
        navigateTo(CopiesFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showExtraAbout() {
        navigateTo(ExtraAboutFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * The label the caller currently has is passed to the firmware labels page's factory.
     */
    public void showFirmwareLabels(String currentLabel) {
        navigateTo(FirmwareLabelsFragment.newInstance(currentLabel), AnimationDescriptor.Companion.getFADE());
    }

    public void showLanguage() {
        navigateTo(LanguageFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * An explorer item is shown on the license page, which receives the item itself.
     */
    public void showExplorerItem(ExplorerItem explorerItem) {
        navigateTo(LicenseFragment.newInstance(explorerItem), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * The notification's history entry is passed to the details page's factory.
     */
    public void showNotificationDetails(HistoryItem historyItem) {
        navigateTo(NotificationDetailsFragment.Companion.newInstance(historyItem), AnimationDescriptor.Companion.getFADE());
    }

    public void showNotifications() {
        navigateTo(NotificationsFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showNotificationsFilter() {
        navigateTo(NotificationsFilterFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showCybeRexBackup() {
        navigateTo(CybeRexBackupFragment.Companion.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    public void showQrReader() {
        navigateTo(QrReaderFragment.newInstance(), AnimationDescriptor.Companion.getFADE());
    }

    /**
     * The numeric result code is forwarded unchanged to the QR result page, which decides what to
     * show for it.
     */
    public void showQrResult(int resultCode) {
        navigateTo(QrResultFragment.newInstance(resultCode), AnimationDescriptor.Companion.getFADE());
    }
}
