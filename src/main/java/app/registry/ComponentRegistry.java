/*
 * Builds three static lookup tables once and afterwards only reads them. One maps a class to a
 * factory object that createFor() casts to PresenterFactory and then calls create() on. One maps a
 * host class, such as an activity, fragment, dialog, view holder or service, to a list of binders
 * that getFactoryList() returns as stored. One maps a strategy class to a shared instance that
 * getInstance() returns. Lookups match the exact Class object given, so an unregistered class or a
 * subclass of a key yields null, not an exception. No setup call is needed.
 */
package app.registry;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb.CloneChooseDestinationDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisableDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialogPresenterProvider;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.proofsheetinfo.CybeRexInfoDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.MainFileOperationService;
import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.UploadFileOperationService;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.MenuPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDeviceFragment;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFileFragment;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.BottomViewsPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.dialogs.sort.SortDialog;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetViewStateProvider;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarPresenterProvider;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter;
import com.selnobex.eagle_eye.app.presentation.main.MainPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.MainPresenter;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListFragment;
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferViewHolder;
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.operation.OperationViewHolder;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexRestoreActivity;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.part.toolbar.CybeRexRestoreToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutViewProxyFactory;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesComponentFactory;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPresenterProvider;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.SharingActivity;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryFactory;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryPresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsModule;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsPresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramSharingDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharingFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.CopiesView;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharePresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReduceDialog;
import com.selnobex.eagle_eye.app.presentation.splash.SplashActivity;
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashFragment;
import com.selnobex.eagle_eye.app.presentation.splash.page.SplashPresenterProvider;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ViewBinderFactory;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video.VideoViewerFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity;
import com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialFragment;
import com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every member is static and the three maps are private, so the three read methods at the bottom
 * are the only ways in. No code in this class writes to a table after the static block. The JVM
 * makes the block's writes visible to every thread that later uses the class, so readers need no
 * extra setup.
 */
public final class ComponentRegistry {

    // Keyed by presenter class; each value is a PresenterFactory used by createFor().
    private static Map<Class<?>, Object> factories = new HashMap<>();

    // Keyed by the class that hosts presenters; each value lists its binders.
    private static Map<Class<?>, List<Object>> listFactories;

    // One shared instance per class, keyed by that class.
    private static Map<Class<?>, Object> instances;

    static {

        // The static block runs top to bottom on first use of the class. factories already holds
        // an empty HashMap here, because its field initializer runs before this block.
        // listFactories and instances stay null until their own assignments further down. Moving a
        // listFactories or instances put above those assignments would throw NullPointerException
        // during class initialization.
        factories.put(dialog.ActionsHolder.class, new dialog.DialogFactory());
        // Each put builds its factory eagerly, so every factory in this block is constructed on
        // first use of the class, even if createFor is never called for its key. If any
        // constructor here throws, class initialization fails with ExceptionInInitializerError,
        // and any later use of ComponentRegistry throws NoClassDefFoundError. One failing factory
        // therefore disables all three lookups, not just its own key.
        factories.put(app.usbdrive.UsbDrivePresenter.class, new app.usbdrive.ChooseDestinationDelegate());
        factories.put(operationprogress.OperationProgressPresenter.class, new operationprogress.OperationProgressPresenterFactory());
        // Keys and factories often come from unrelated packages, and only this put links them.
        // Renaming or moving either class makes this line fail to compile; it cannot silently
        // change which factory a lookup finds.
        factories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisablePresenter.class,
                new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisableViewFactory());
        factories.put(app.calrimex.CalriMexPresenter.class, new app.calrimex.CalriMexViewFactory());
        factories.put(completedtasks.CompletedTasksPresenter.class, new completedtasks.CompletedTasksPresenterFactory());
        factories.put(inputdialog.InputDialogPresenter.class, new inputdialog.InputDialogPresenterFactory());
        factories.put(app.jobs.dialog.JobDialogPresenter.class, new app.jobs.dialog.JobDialogPresenterProvider());
        factories.put(picker.PickerPresenter.class, new picker.ChoicePresenterFactory());
        factories.put(app.ingest.IngestEmptyDialogPresenter.class, new app.ingest.IngestPresenterFactory());
        factories.put(app.dialog.notshowagain.NotShowAgainPresenter.class, new app.dialog.notshowagain.PresenterProvider());
        factories.put(app.cyberex.explorer.CybeRexItemPresenter.class, new app.cyberex.explorer.CybeRexExplorerFactory());
        factories.put(app.mvp.home.OrientationChangedPresenter.class, new app.mvp.home.HomeViewStateFactory());
        factories.put(app.dalrenia.CybeRexSharePresenter.class, new app.dalrenia.QualityOptionModule());
        factories.put(app.filename.RenamePresenter.class, new app.filename.FileNameFactory());
        factories.put(app.usbpermission.UsbPermissionPresenter.class, new app.usbpermission.NullPresenterModule());
        factories.put(app.watermark.dialog.WatermarkDialogPresenter.class, new app.watermark.dialog.WatermarkPresenterFactory());
        // app.fileoperation2.FileOperationPresenter here and
        // app.fileoperation3.FileOperationPresenter further down are different Class objects, so
        // they are different keys, each with its own factory. A caller that passes the class from
        // the wrong package gets the other factory's product instead of null. The import at the
        // call site decides which entry is used.
        factories.put(app.fileoperation2.FileOperationPresenter.class, new fileoperation.FileOperationPresenterFactory());
        // Example: createFor(LeftMenuPresenter.class) finds this MenuPresenterFactory, casts it to
        // PresenterFactory and returns whatever its create() returns. The factory object is built
        // once, here, and kept for the life of the class, so every createFor call for this key
        // reuses it. Whether each call yields a new product is up to create().
        factories.put(LeftMenuPresenter.class, new MenuPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.info.InfoPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.info.InfoViewProvider());
        // Lookup depends only on the Class object used as a key. Writing a class with its full
        // package name, as the factory here is, or through an import, as the key is, makes no
        // difference at run time. Full names appear wherever a simple name is not imported or
        // would clash with another one.
        factories.put(InfoDevicePresenter.class, new com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.info.page.file.FileInfoPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFileModule());
        factories.put(app.toolbar2.ToolbarPresenter.class, new app.toolbar2.ToolbarFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.launcher.LauncherPresenter.class, new launcher.LauncherPresenterModule());
        factories.put(MainPresenter.class, new MainPresenterFactory());
        factories.put(HomePresenter.class, new HomePresenterFactory());
        factories.put(BottomViewsPresenter.class, new TelreRoPresenterFactory());
        factories.put(app.explorer.sort.SortModePresenter.class, new app.explorer.sort.SortPresenterFactory());
        factories.put(ExplorerSheetPresenter.class, new ExplorerSheetViewStateProvider());
        // MainToolbarPresenter is paired with the imported ToolbarPresenterProvider from
        // main.part.toolbar. Two other classes named ToolbarPresenterProvider, in app.toolbar2 and
        // toolbar.supportedfile, are used in listFactories. The import list is what decides which
        // of them this entry constructs.
        factories.put(MainToolbarPresenter.class, new ToolbarPresenterProvider());
        factories.put(com.selnobex.eagle_eye.app.presentation.operations.OperationsPresenter.class, new app.operations2.OperationsModule());
        factories.put(com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListViewStateFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferPresenterFactory());
        factories.put(app.fileoperation3.FileOperationPresenter.class, new app.fileoperation3.OperationsPresenterProvider());
        factories.put(valrabex.CybeRexPresenter.class, new valrabex.CybeRexViewProvider());
        factories.put(com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter.class, new valvano.CybeRexEditorPresenterProvider());
        factories.put(app.cyberex.template.TemplatePresenter.class, new template.TemplatePresenterFactory());
        // This entry and the WatermarkOptionsPresenter entry below each construct their own
        // app.cyberex.WatermarkModule. The two keys share a factory class but not a factory
        // instance, so any state one WatermarkModule keeps is not seen through the other key.
        factories.put(fenbelor.BorderOptionsPresenter.class, new app.cyberex.WatermarkModule());
        // The key only selects a factory. createFor() returns Object, and nothing in this class
        // checks that a factory's product is an instance of its key class. A caller that casts the
        // result depends on each pairing written in this block being right.
        factories.put(app.zennetia.CybeRexEventNameOptions.class, new app.zennetia.CybeRexComponentFactory());
        factories.put(app.telrafen.CybeRexPhotoNameOptionsPresenter.class, new app.telrafen.CybeRexPresenterModule());
        // This key is app.cyberex.editor.CybeRexEditorPresenter, a different class from the
        // page.editor CybeRexEditorPresenter registered a few entries above with a
        // CybeRexEditorPresenterProvider. Both entries coexist, and the class the caller passes
        // chooses between them.
        factories.put(app.cyberex.editor.CybeRexEditorPresenter.class, new proofsheetoptions.CybeRexEditorPresenterFactory());
        factories.put(app.cyberex.WatermarkOptionsPresenter.class, new app.cyberex.WatermarkModule());
        // app.presentation.toolbar.ToolbarPresenter and the app.toolbar2.ToolbarPresenter
        // registered earlier are distinct keys with distinct factories. The same split appears in
        // listFactories for the two ToolbarHolder classes.
        factories.put(app.presentation.toolbar.ToolbarPresenter.class, new app.presentation.toolbar.ToolbarViewFactory());
        // Three separate classes named CybeRexRestorePresenter, from app.valrabex,
        // app.cyberex.picker and app.toolbar, are registered on this line and the next two, each
        // to a different factory. A lookup by one never returns another's factory.
        factories.put(app.valrabex.CybeRexRestorePresenter.class, new app.valrabex.CybeRexRestorePresenterFactory());
        factories.put(app.cyberex.picker.CybeRexRestorePresenter.class, new app.cyberex.picker.PickerViewProvider());
        factories.put(app.toolbar.CybeRexRestorePresenter.class, new app.toolbar.CybeRexRestoreToolbarViewStateFactory());
        // This settings-package SettingsPresenter is written in full because the simple names
        // SettingsPresenter and SettingsPresenterFactory are imported from settings.page.main and
        // used further down. The two SettingsPresenter classes are separate keys here.
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.SettingsPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.SettingsComponentFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutPresenter.class, new AboutViewProxyFactory());
        factories.put(app.appearance.AppearancePresenter.class, new app.appearance.AppearanceFeature());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.clone.ClonePresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneViewFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoComponentFactory());
        // Example: createFor(CopiesPresenter.class) reaches this CopiesComponentFactory. The
        // CopiesFragment entry in listFactories, with its CopiesPresenterProvider, is looked up
        // separately through getFactoryList. Neither map refers to the other, so registering a
        // class in one map does not make it reachable through the other method.
        factories.put(CopiesPresenter.class, new CopiesComponentFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutViewProviderFactory());
        factories.put(FirmwareLabelsPresenter.class, new com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsViewFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguagePresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguagePresenterProvider());
        factories.put(app.license.LicensePresenter.class, new app.license.LicenseFactory());
        // These are the imported page.main SettingsPresenter and SettingsPresenterFactory. The
        // SettingsActivity entry in listFactories uses a different, fully qualified
        // SettingsPresenterFactory from the settings package, so any edit to the imports must keep
        // the two apart.
        factories.put(SettingsPresenter.class, new SettingsPresenterFactory());
        factories.put(NotificationsPresenter.class, new com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsViewFactory());
        factories.put(app.historydetail.HistoryDetailPresenter.class, new app.historydetail.NotificationDetailsDispatcherModule());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterPresenterFactory());
        factories.put(cyberex.CybeRexBackupPresenter.class, new cyberex.CybeRexBackupPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderModule());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultViewModelProvider());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationViewModelProvider());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemViewFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaViewStateProvider());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountViewStateProvider());
        factories.put(app.presentation.watermarks.WatermarksPresenter.class, new app.presentation.watermarks.WatermarksViewProvider());
        // app.watermark.WatermarkPresenterFactory here is not the
        // app.watermark.dialog.WatermarkPresenterFactory registered earlier for
        // WatermarkDialogPresenter. The two share a simple name but are different classes in
        // different packages.
        factories.put(app.watermark.WatermarkOpacityPresenter.class, new app.watermark.WatermarkPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter.class, new app.watermark2.PlacementViewModule());
        factories.put(app.firmware2.FirmwareCodePresenter.class, new app.firmware2.PresenterRegistry());
        factories.put(settings.SettingsToolbarPresenter.class, new settings.SettingsToolbarComponent());
        factories.put(com.selnobex.eagle_eye.app.presentation.sharing.SharingPresenter.class, new app.sharing.SharingFragmentFactory());
        factories.put(CreateGalleryPresenter.class, new CreateGalleryFactory());
        factories.put(SocialMediaDetailsPresenter.class, new SocialMediaDetailsModule());
        factories.put(com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramDetailsPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramSharingDetailsPresenterFactory());
        factories.put(SocialMediaSharePresenter.class, new CopiesView());
        factories.put(com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReducePresenter.class,
                new com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReducePresenterFactory());
        // social.sharing.SharingPresenter and the sharing-package SharingPresenter registered
        // earlier with a SharingFragmentFactory are separate keys with separate factories, despite
        // the shared simple name.
        factories.put(social.sharing.SharingPresenter.class, new social.sharing.SharingDialogProvider());
        factories.put(app.sharing.toolbar.SharingToolbarPresenter.class, new app.sharing.toolbar.ToolbarPresenterFactory());
        // Two SplashPresenter classes are registered: this one from the splash package with
        // splashstate.SplashPresenterFactory, and the next from splash.page with the imported
        // SplashPresenterProvider. Neither SplashPresenter is imported, so both are written in
        // full.
        factories.put(com.selnobex.eagle_eye.app.presentation.splash.SplashPresenter.class, new splashstate.SplashPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.splash.page.SplashPresenter.class, new SplashPresenterProvider());
        factories.put(com.selnobex.eagle_eye.app.presentation.upload.UploadPresenter.class, new uploadstate.UploadPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedPresenter.class, new notsupported.NotSupportedPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerViewStateFactory());
        factories.put(app.fileoperations.FileOperationsPresenter.class, new app.fileoperations.FileOperationsComponentFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerPresenter.class, new app.viewer.SupportedFileModule());
        factories.put(com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerPresenter.class, new ViewBinderFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerComponentFactory());
        factories.put(app.videoviewer.VideoViewerPresenter.class, new app.videoviewer.VideoViewerModule());
        // toolbar.supportedfile.ExplorerSheetPresenter is a different class from the imported
        // ExplorerSheetPresenter registered earlier with ExplorerSheetViewStateProvider. The two
        // have separate factories despite the shared simple name.
        factories.put(toolbar.supportedfile.ExplorerSheetPresenter.class, new toolbar.supportedfile.ExplorerToolbarFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.WelcomePresenter.class, new welcomestate.WelcomePresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesViewPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationViewFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootPresenter.class, new WelcomeRootPresenterFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryViewFactory());
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPresenterModule());
        // This is the last factory entry. factories now holds one entry per distinct key class put
        // above. A later put for a class already present would replace its factory rather than add
        // a second one, because HashMap keeps one value per key.
        factories.put(com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardPresenter.class,
                new com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardPresenterModule());

        // Assigned here rather than at its declaration, so listFactories is null until this line.
        // Other threads calling getFactoryList wait until the whole static block has finished.
        // Only code run from inside the block could see it null, such as a constructor above
        // calling back into this class on the same thread.
        listFactories = new HashMap<>();

        // Each entry wraps one binder in Arrays.asList, which gives a fixed-size list backed by an
        // array: set() works, but add() or remove() throws UnsupportedOperationException. Because
        // getFactoryList hands out this same list object, a set() by one caller changes what every
        // later caller receives.
        listFactories.put(AlertFragmentDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialogBinding()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.FirmwareReadyDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.PresenterDialogBinding()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.CloneOfferDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.CloneOfferDialogBinding()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.DisconnectDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.DisconnectDialogPresenterProvider()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HintPinchDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HintPinchDialogPresenterProvider()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.ConfirmTextDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.ConfirmTextDialogPresenterProvider()));
        listFactories.put(UpgradeDialog.class, Arrays.asList(new UpgradeDialogPresenterProvider()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.WaitReportDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.GenericDialogPresenterProvider()));
        listFactories.put(CloneChooseDestinationDialog.class, Arrays.asList(new app.usbdrive.ChooseDestinationBindings()));
        // OperationProgressDialog is registered only here and OperationProgressPresenter only in
        // factories. So getFactoryList(OperationProgressPresenter.class) returns null, and
        // createFor(OperationProgressDialog.class) returns null as well.
        listFactories.put(operationprogress.OperationProgressDialog.class, Arrays.asList(new operationprogress.OperationProgressDialogBinder()));
        listFactories.put(CloneDisableDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisableDialogBinder()));
        listFactories.put(app.calrimex.CalriMexDialog.class, Arrays.asList(new app.calrimex.CalriMexPresenterProvider()));
        listFactories.put(completedtasks.CompletedTasksDialog.class, Arrays.asList(new completedtasks.CompletedTasksBindings()));
        listFactories.put(inputdialog.InputDialog.class, Arrays.asList(new inputdialog.InputDialogBindings()));
        listFactories.put(app.jobs.dialog.MultipleJobsDialog.class, Arrays.asList(new app.jobs.dialog.JobDialogPresenters()));
        listFactories.put(picker.PickerDialog.class, Arrays.asList(new picker.PickerDialogPresenterFactory()));
        listFactories.put(app.ingest.IngestEmptyDialogFragment.class, Arrays.asList(new app.ingest.IngestEmptyDialogBinder()));
        listFactories.put(app.dialog.notshowagain.NotShowAgainDialog.class, Arrays.asList(new app.dialog.notshowagain.PresenterBindings()));
        listFactories.put(CybeRexInfoDialog.class, Arrays.asList(new app.cyberex.explorer.CybeRexInfoPresenters()));
        listFactories.put(app.mvp.home.OrientationChangedDialog.class, Arrays.asList(new app.mvp.home.HomePresenterProvider()));
        listFactories.put(app.dalrenia.CybeRexShareDialog.class, Arrays.asList(new app.dalrenia.QualityOptionsPlugin()));
        listFactories.put(app.filename.RenameDialogFragment.class, Arrays.asList(new app.filename.FileNamePresenterProvider()));
        listFactories.put(app.usbpermission.UsbPermissionDialog.class, Arrays.asList(new app.usbpermission.DevicePresenterModule()));
        listFactories.put(app.watermark.dialog.WatermarkDialogFragment.class, Arrays.asList(new app.watermark.dialog.WatermarkViewBinder()));
        // Keys are not limited to screens. The two operation services are registered the same way
        // and looked up by their exact Class, each with its own binder from the fileoperation
        // package.
        listFactories.put(MainFileOperationService.class, Arrays.asList(new fileoperation.MainFileOperationServiceBinder()));
        listFactories.put(UploadFileOperationService.class, Arrays.asList(new fileoperation.UploadFileOperationServiceBinder()));
        listFactories.put(LeftMenuFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenterBinderProvider()));
        listFactories.put(InfoActivity.class, Arrays.asList(new com.selnobex.eagle_eye.app.presentation.info.InfoActivityPresenterFactory()));
        listFactories.put(InfoDeviceFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenterModule()));
        listFactories.put(InfoFileFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFilePresenterModule()));
        // app.toolbar2.ToolbarHolder here and app.presentation.toolbar.ToolbarHolder further down
        // are separate keys. Each binder list is found only by passing the matching class.
        listFactories.put(app.toolbar2.ToolbarHolder.class, Arrays.asList(new app.toolbar2.ToolbarPresenterProvider()));
        listFactories.put(LauncherActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.launcher.LauncherPresenterBindings()));
        listFactories.put(MainActivity.class, Arrays.asList(new com.selnobex.eagle_eye.app.presentation.main.MainActivityPresenters()));
        listFactories.put(HomeFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenterModule()));
        listFactories.put(TelreRoViewsHolder.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewBinder()));
        // Example: getFactoryList(SortDialog.class) returns a one-element list holding this
        // SortDialogModule. SortDialog is imported from main.part.dialogs.sort, while the module
        // lives in app.explorer.sort, so a host class and its binder need not share a package.
        listFactories.put(SortDialog.class, Arrays.asList(new app.explorer.sort.SortDialogModule()));
        listFactories.put(ExplorerSheetDialogFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetPresenterBinder()));
        listFactories.put(ExplorerToolbarHolder.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarPresenterBinding()));
        listFactories.put(OperationsActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.operations.OperationsPresenterProvider()));
        listFactories.put(OperationsListFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListModule()));
        listFactories.put(JobOfferViewHolder.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferPresenterBindings()));
        listFactories.put(OperationViewHolder.class, Arrays.asList(new app.fileoperation3.OperationPresenterBinder()));
        listFactories.put(CybeRexActivity.class, Arrays.asList(new valrabex.CybeRexPresenterBindings()));
        listFactories.put(CybeRexEditorFragment.class, Arrays.asList(new valvano.CybeRexEditorBindings()));
        listFactories.put(app.cyberex.template.TemplateFragment.class, Arrays.asList(new template.TemplateBindings()));
        // Four different classes named CybeRexOptionsFragment are registered on this line and the
        // next three, from fenbelor, app.zennetia, app.telrafen and app.cyberex.editor, each with
        // its own binder. A caller that imports the wrong one gets that class's list rather than
        // null.
        listFactories.put(fenbelor.CybeRexOptionsFragment.class, Arrays.asList(new borderoptions.BorderOptionsBindings()));
        listFactories.put(app.zennetia.CybeRexOptionsFragment.class, Arrays.asList(new app.zennetia.CybeRexModule()));
        listFactories.put(app.telrafen.CybeRexOptionsFragment.class, Arrays.asList(new app.telrafen.CybeRexPresenterList()));
        listFactories.put(app.cyberex.editor.CybeRexOptionsFragment.class, Arrays.asList(new proofsheetoptions.CybeRexOptionsBindings()));
        listFactories.put(app.cyberex.CybeRexOptionsRecyclerFragment.class, Arrays.asList(new app.cyberex.WatermarkPresenterModule()));
        listFactories.put(app.presentation.toolbar.ToolbarHolder.class, Arrays.asList(new app.presentation.toolbar.ToolbarPresenterFactory()));
        listFactories.put(CybeRexRestoreActivity.class, Arrays.asList(new app.valrabex.CybeRexRestorePresenterBinder()));
        listFactories.put(CybeRexPickerFragment.class, Arrays.asList(new app.cyberex.picker.PickerPresenterProvider()));
        listFactories.put(app.cyberex.restore.WaitDialogFragment.class, Arrays.asList(new app.cyberex.restore.CybeRexRestorePresenters()));
        listFactories.put(CybeRexRestoreToolbarHolder.class, Arrays.asList(new app.toolbar.CybeRexRestoreToolbarPresenterProvider()));
        // This SettingsPresenterFactory is the settings-package class. It is written in full
        // because the simple name is imported from settings.page.main for the SettingsPresenter
        // entry in factories; the two classes share only a simple name.
        listFactories.put(SettingsActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.SettingsPresenterFactory()));
        listFactories.put(AboutFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutPresenterBinder()));
        listFactories.put(app.appearance.AppearanceFragment.class, Arrays.asList(new app.appearance.AppearanceProviders()));
        listFactories.put(CloneFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneFragmentPresenterFactory()));
        listFactories.put(CloneInfoFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoPresenterProvider()));
        listFactories.put(CopiesFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesPresenterProvider()));
        listFactories.put(ExtraAboutFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutPresenterProvider()));
        listFactories.put(FirmwareLabelsFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsPresenterProvider()));
        listFactories.put(LanguageFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragmentInjections()));
        listFactories.put(app.license.LicenseFragment.class, Arrays.asList(new app.license.LicensePresenterProvider()));
        // SettingsFragment uses the imported page.main SettingsPresenterProvider, whereas
        // SettingsActivity above uses the settings-package SettingsPresenterFactory. The two hosts
        // therefore get binders of different classes.
        listFactories.put(SettingsFragment.class, Arrays.asList(new SettingsPresenterProvider()));
        listFactories.put(NotificationsFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsPresenterBinder()));
        listFactories.put(NotificationDetailsFragment.class, Arrays.asList(new app.historydetail.NotificationDetailsModule()));
        listFactories.put(NotificationsFilterFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterPresenterModule()));
        listFactories.put(CybeRexBackupFragment.class, Arrays.asList(new cyberex.CybeRexBackupViewBinder()));
        listFactories.put(QrReaderFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderPresenterFactory()));
        listFactories.put(QrResultFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultPresenterFactory()));
        listFactories.put(UpdateRegistrationFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationPresenterFactory()));
        listFactories.put(ReportProblemFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemPresenterBinder()));
        listFactories.put(SocialMediaFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaPresenterBinder()));
        listFactories.put(SocialMediaAccountFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountPresenterBinder()));
        listFactories.put(WatermarksFragment.class, Arrays.asList(new app.presentation.watermarks.WatermarksPresenterProvider()));
        // app.watermark.WatermarkModule here is a different class from the
        // app.cyberex.WatermarkModule used twice in factories; they share a simple name only.
        listFactories.put(app.watermark.WatermarkOpacityFragment.class, Arrays.asList(new app.watermark.WatermarkModule()));
        listFactories.put(app.watermark2.WatermarkPlacementFragment.class, Arrays.asList(new app.watermark2.WatermarkPlacementModule()));
        listFactories.put(app.firmware2.FirmwareSettingsDialog.class, Arrays.asList(new app.firmware2.PresenterModule()));
        listFactories.put(settings.SettingsToolbarHolder.class, Arrays.asList(new settings.SettingsToolbarModule()));
        listFactories.put(SharingActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.SharingPresenterProvider()));
        listFactories.put(CreateGalleryFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.PresenterBindings()));
        listFactories.put(SocialMediaDetailsFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsPresenterFactory()));
        listFactories.put(InstagramSharingDetailsFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramSharingDetailsPresenterBinder()));
        listFactories.put(SocialMediaSharingFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharingModule()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorDialogProvider()));
        listFactories.put(com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialogProvider()));
        listFactories.put(SocialFileReduceDialog.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReducePresenterProvider()));
        listFactories.put(social.sharing.SocialSharingDialog.class, Arrays.asList(new social.sharing.SharingDialogBinder()));
        listFactories.put(app.sharing.toolbar.SharingToolbarHolder.class, Arrays.asList(new app.sharing.toolbar.SharingToolbarModule()));
        listFactories.put(SplashActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.splash.SplashPresenterProvider()));
        listFactories.put(SplashFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.splash.page.SplashPresenterBindings()));
        listFactories.put(UploadActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.upload.UploadPresenterProvider()));
        listFactories.put(NotSupportedFileActivity.class, Arrays.asList(new notsupported.NotSupportedBindings()));
        listFactories.put(OpenInViewerFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerPresenterProvider()));
        listFactories.put(app.fileoperations.FileOperationsToolbarHolder.class, Arrays.asList(new app.fileoperations.FileOperationsModule()));
        listFactories.put(SupportedFileActivity.class, Arrays.asList(new app.viewer.SupportedFilePresenterList()));
        listFactories.put(ImageViewerFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerPresenterBinder()));
        listFactories.put(TextViewerFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerPresenterFactory()));
        listFactories.put(VideoViewerFragment.class, Arrays.asList(new app.videoviewer.VideoViewerPresenterModule()));
        // This toolbar.supportedfile.ToolbarPresenterProvider is a third class of that simple
        // name. It is distinct from the app.toolbar2 one in this map and from the imported one
        // used in factories for MainToolbarPresenter.
        listFactories.put(toolbar.supportedfile.SupportedFileToolbarHolder.class, Arrays.asList(new toolbar.supportedfile.ToolbarPresenterProvider()));
        listFactories.put(WelcomeActivity.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.WelcomePresenterProvider()));
        listFactories.put(PoliciesFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.page.policies.PoliciesPresenterHost()));
        listFactories.put(RegistrationFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.page.registration.RegistrationPresenterProvider()));
        listFactories.put(WelcomeRootFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomeRootFragmentBindings()));
        listFactories.put(TelemetryFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry.TelemetryPresenterBinder()));
        listFactories.put(TutorialFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPresenterProvider()));
        // This is the last binder entry. A host class missing from this map gets null from
        // getFactoryList, not an empty list. A caller that iterates the result must check for null
        // first, or it will throw NullPointerException.
        listFactories.put(WelcomeCardFragment.class,
                Arrays.asList(new com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard.WelcomeCardPresenterProvider()));

        // Filled last, after both other maps. Like listFactories it is null until this assignment,
        // and only code re-entering this class from inside the static block on the same thread
        // could observe that.
        instances = new HashMap<>();

        // Each Moxy view state strategy class maps to one instance built here.
        // getInstance(AddToEndSingleStrategy.class) returns the same object on every call rather
        // than a new strategy for each use.
        instances.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        instances.put(AddToEndSingleTagStrategy.class, new AddToEndSingleTagStrategy());
        instances.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        instances.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        instances.put(AddToEndStrategy.class, new AddToEndStrategy());
        // The two listupdate strategies share this table with the Moxy ones and are fetched the
        // same way, by exact class. Asking for a superclass or subclass of any key here returns
        // null.
        instances.put(listupdate.UniqueReplaceStrategy.class, new listupdate.UniqueReplaceStrategy());
        // After this line class initialization is complete and the three maps hold their final
        // contents; the methods below only read them.
        instances.put(listupdate.SingletonTypeStrategy.class, new listupdate.SingletonTypeStrategy());
    }

    /**
     * Returns the stored list itself, not a copy, or null when factoryType was never registered.
     * The argument must be a host class: MainActivity.class yields a list holding one
     * MainActivityPresenters. A class registered only in factories, such as MainPresenter.class,
     * yields null.
     */
    public static List<Object> getFactoryList(Class<?> factoryType) {
        return listFactories.get(factoryType);
    }

    /**
     * Returns the single instance created in the static block, so every caller gets the same
     * object for a given strategy class. Returns null when the class was never put in instances.
     */
    public static Object getInstance(Class<?> type) {
        return instances.get(type);
    }

    /**
     * Finds the factory registered for exactly factoryType and delegates to its create(). Example:
     * createFor(HomePresenter.class) returns the create() result of the HomePresenterFactory.
     * createFor(String.class) finds nothing and returns null without touching any factory.
     */
    public static Object createFor(Class<?> factoryType) {
        // Values are stored as Object, so put accepts anything. A stored value that does not
        // implement PresenterFactory fails only here, with ClassCastException, on the first
        // createFor for its key, not when the static block registers it.
        PresenterFactory presenterFactory = (PresenterFactory) factories.get(factoryType);
        // A missing entry returns null instead of throwing, so callers must check the result.
        // Without this guard the null would pass the cast and create() would throw
        // NullPointerException.
        if (presenterFactory == null) return null;
        // No result is cached and no exception is caught. Each call goes back to the same factory
        // object, and anything create() throws reaches the caller unchanged.
        return presenterFactory.create();
    }

}
