/*
 * Declares the injection entry points for the settings area: the settings activity, its toolbar
 * and left menu, and the fragment and presenter of each settings page, from copies, language and
 * clone to QR, firmware, registration, social media, backup, notifications, watermarks, appearance
 * and license. An implementation supplies each abstract method and the members inherited from
 * TelreRoListener. Each default method at the end forwards a target to one abstract method.
 * Because most are overloads of inject, the argument's declared type picks the target at compile
 * time, and the import aliases keep classes that share a simple name apart.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity
import com.selnobex.eagle_eye.app.presentation.settings.SettingsPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.ClonePresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguagePresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPresenter as SettingsMainPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountPresenter
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter
import app.appearance.AppearanceFragment
import app.appearance.AppearancePresenter
import app.license.LicenseFragment
import app.license.LicensePresenter
import app.historydetail.HistoryDetailPresenter
import cyberex.CybeRexBackupPresenter
import app.presentation.watermarks.WatermarksPresenter
import app.watermark.WatermarkOpacityPresenter
import app.watermark2.WatermarkPlacementFragment
import app.watermark.WatermarkOpacityFragment
import app.firmware2.FirmwareCodePresenter
import settings.SettingsToolbarPresenter
import telrero.TelreRoListener

/**
 * Also a TelreRoListener. It shares the LeftMenuFragment and LeftMenuPresenter targets with
 * MainComponent and UploadComponent.
 */
interface SettingsComponent : TelreRoListener {
    /**
     * Takes the main settings page presenter, imported as SettingsMainPresenter. The
     * activity-level SettingsPresenter goes to injectSettingsPresenter below, so the two classes
     * with this simple name never reach the same method.
     */
    fun injectSettingsMainPresenter(presenter: SettingsMainPresenter)

    fun injectSettingsPresenter(presenter: SettingsPresenter)

    /**
     * The watermark targets come from four packages. The opacity fragment and presenter come from
     * app.watermark, the placement fragment from app.watermark2, the placement presenter from the
     * settings watermarks page package, and WatermarksPresenter from app.presentation.watermarks.
     * Each one reaches its own method.
     */
    fun injectWatermarkOpacityPresenter(presenter: WatermarkOpacityPresenter)

    fun injectLicensePresenter(presenter: LicensePresenter)

    /**
     * AppearanceFragment and AppearancePresenter have no forwarding method at the end, so callers
     * use these two names directly.
     */
    fun injectAppearanceFragment(fragment: AppearanceFragment)

    fun injectWatermarkPlacementFragment(fragment: WatermarkPlacementFragment)

    fun injectAppearancePresenter(presenter: AppearancePresenter)

    fun injectHistoryDetailPresenter(presenter: HistoryDetailPresenter)

    fun injectWatermarksPresenter(presenter: WatermarksPresenter)

    fun injectWatermarkOpacityFragment(fragment: WatermarkOpacityFragment)

    /**
     * FirmwareCodePresenter from app.firmware2 is a separate target from FirmwareLabelsPresenter,
     * which goes to injectFirmwareModule in the firmware group.
     */
    fun injectFirmwareCodePresenter(presenter: FirmwareCodePresenter)

    fun injectLicenseFragment(fragment: LicenseFragment)

    /**
     * CybeRexBackupPresenter comes from package cyberex. Its fragment is declared further
     * down, in the backup and notifications group.
     */
    fun injectCybeRexBackupPresenter(presenter: CybeRexBackupPresenter)

    /**
     * SettingsToolbarPresenter comes from package settings, outside the presentation tree the page
     * classes use. The inject overload at the end forwards it here.
     */
    fun injectSettingsToolbarPresenter(presenter: SettingsToolbarPresenter)

    // activity
    fun injectSettingsActivity(activity: SettingsActivity)

    // left menu
    fun injectSettingsMenuHolder(holder: LeftMenuFragment)
    fun injectSettingsPart(presenter: LeftMenuPresenter)

    // root
    fun injectSettingsFragment(activity: SettingsFragment)

    // copies
    fun injectCopiesFragment(activity: CopiesFragment)
    /**
     * From the copies group through social media, only AboutFragment, SocialMediaPresenter and
     * ReportProblemPresenter get a forwarding method below. Every other fragment and presenter in
     * these groups is reached only through its own name.
     */
    fun injectCopiesModule(module: CopiesPresenter)

    // language
    fun injectLanguageFragment(activity: LanguageFragment)
    fun injectLanguageModule(module: LanguagePresenter)

    // clone
    fun injectCloneModule(module: ClonePresenter)
    fun injectCloneFragment(activity: CloneFragment)

    fun injectCloneInfoModule(presenter: CloneInfoPresenter)
    fun injectCloneInfoFragment(fragment: CloneInfoFragment)

    // qr
    fun injectQrModule(presenter: QrReaderPresenter)
    fun injectQrReaderFragment(fragment: QrReaderFragment)

    fun injectQrResultModule(presenter: QrResultPresenter)
    fun injectQrResultFragment(activity: QrResultFragment)

    // firmware
    fun injectFirmwareModule(module: FirmwareLabelsPresenter)
    fun injectFirmwareLabelsFragment(activity: FirmwareLabelsFragment)

    // reports
    fun injectReportProblemModule(module: ReportProblemPresenter)
    fun injectReportProblemFragment(fragment: ReportProblemFragment)

    // about
    fun injectAboutModule(module: AboutPresenter)
    fun injectAboutFragment(activity: AboutFragment)

    // extra about
    fun injectExtraAboutFragment(activity: ExtraAboutFragment)
    fun injectExtraAboutModule(presenter: ExtraAboutPresenter)

    // registration
    fun injectUpdateRegistrationFragment(activity: UpdateRegistrationFragment)
    /**
     * UpdateRegistrationFragment and its presenter have no forwarding method. The welcome flow's
     * RegistrationFragment and RegistrationPresenter are different classes, declared in
     * WelcomeComponent.
     */
    fun injectRegistrationModule(module: UpdateRegistrationPresenter)

    // social media
    fun injectSocialMediaModule(module: SocialMediaPresenter)
    fun injectSocialMediaFragment(activity: SocialMediaFragment)

    fun injectSocialMediaAccountModule(module: SocialMediaAccountPresenter)
    fun injectSocialMediaAccountFragment(activity: SocialMediaAccountFragment)

    // backup and notifications
    fun injectCybeRexBackupFragment(activity: CybeRexBackupFragment)
    /**
     * Here the notification details page has only a fragment method and no presenter method, while
     * the filter and list pages each have both.
     */
    fun injectNotificationDetailsFragment(activity: NotificationDetailsFragment)
    fun injectNotificationFilterModule(module: NotificationsFilterPresenter)
    fun injectNotificationsFilterFragment(activity: NotificationsFilterFragment)
    fun injectNotificationsModule(module: NotificationsPresenter)
    fun injectNotificationsFragment(activity: NotificationsFragment)

    // watermarks
    fun injectWatermarksFragment(activity: WatermarksFragment)
    /**
     * The placement presenter has no forwarding method, while the app.watermark2 placement
     * fragment is forwarded by inject at the end.
     */
    fun injectWatermarkPlacementModule(presenter: WatermarkPlacementPresenter)

    // The names the callers use for the methods above.
    fun inject(target: FirmwareCodePresenter) = injectFirmwareCodePresenter(target)
    fun inject(target: HistoryDetailPresenter) = injectHistoryDetailPresenter(target)
    fun inject(target: WatermarksPresenter) = injectWatermarksPresenter(target)
    fun inject(target: WatermarkOpacityPresenter) = injectWatermarkOpacityPresenter(target)
    fun inject(target: WatermarkOpacityFragment) = injectWatermarkOpacityFragment(target)
    fun inject(target: WatermarkPlacementFragment) = injectWatermarkPlacementFragment(target)
    /**
     * MainComponent and UploadComponent also declare default inject methods for LeftMenuFragment
     * and LeftMenuPresenter. A class that implements two of these interfaces inherits conflicting
     * defaults, and Kotlin then requires it to override them and choose which abstract method
     * runs.
     */
    fun inject(target: LeftMenuFragment) = injectSettingsMenuHolder(target)
    fun inject(target: LeftMenuPresenter) = injectSettingsPart(target)
    fun inject(target: AboutFragment) = injectAboutFragment(target)
    fun inject(target: SettingsFragment) = injectSettingsFragment(target)
    fun inject(target: SettingsMainPresenter) = injectSettingsMainPresenter(target)
    fun inject(target: NotificationDetailsFragment) = injectNotificationDetailsFragment(target)
    fun inject(target: CybeRexBackupFragment) = injectCybeRexBackupFragment(target)
    fun inject(target: SocialMediaPresenter) = injectSocialMediaModule(target)
    fun inject(target: WatermarksFragment) = injectWatermarksFragment(target)
    fun inject(target: SettingsToolbarPresenter) = injectSettingsToolbarPresenter(target)
    fun inject(target: CybeRexBackupPresenter) = injectCybeRexBackupPresenter(target)
    /**
     * These four forwarders have their own names instead of overloading inject, so callers reach
     * the report problem presenter, the license fragment and presenter, and the activity-level
     * SettingsPresenter by these names.
     */
    fun injectReportProblemPresenter(target: ReportProblemPresenter) = injectReportProblemModule(target)
    fun injectSettingsI(target: LicenseFragment) = injectLicenseFragment(target)
    fun injectSettingsI2(target: LicensePresenter) = injectLicensePresenter(target)
    fun injectSettingsS(target: SettingsPresenter) = injectSettingsPresenter(target)
}
