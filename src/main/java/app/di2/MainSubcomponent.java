/*
 * Defines what the main scope hands out: twelve factory methods that return activity-level
 * components, direct access to the main-scope FileOperationsModel, and member-injection entry
 * points for presenters and dialogs that are filled without going through any activity component.
 * A caller picks an activity component and calls that component's own inject methods. Presenters
 * and dialogs that live outside those activities are passed to one of the inject overloads here
 * instead.
 */
package app.di2;

import app.calrimex.CalriMexPresenter;
import app.cyberex.explorer.CybeRexItemPresenter;
import app.dialog.notshowagain.NotShowAgainPresenter;
import app.filename.RenamePresenter;
import app.fileoperation2.FileOperationPresenter;
import app.ingest.IngestEmptyDialogPresenter;
import app.injection.CybeRexComponent;
import app.injection.CybeRexRestoreComponent;
import app.injection.InfoComponent;
import app.injection.LauncherComponent;
import app.injection.MainComponent;
import app.injection.NotSupportedFileComponent;
import app.injection.OperationsComponent;
import app.injection.SettingsComponent;
import app.injection.SharingComponent;
import app.injection.SplashComponent;
import app.injection.SupportedFileComponent;
import app.injection.WelcomeComponent;
import app.jobs.dialog.JobDialogPresenter;
import app.mvp.home.OrientationChangedPresenter;
import app.usbdrive.UsbDrivePresenter;
import app.usbpermission.UsbPermissionPresenter;
import app.watermark.dialog.WatermarkDialogPresenter;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.DisconnectDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HuaweiBatterySaveDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.MergeFilesDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.RateAppDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeProgressDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisablePresenter;
import completedtasks.CompletedTasksPresenter;
import dialog.ActionsHolder;
import inputdialog.InputDialogPresenter;
import operationprogress.OperationProgressPresenter;
import picker.PickerPresenter;

/**
 * The main scope, built from the application scope with MainServiceModule. Each activity component
 * below is a fresh instance; Injector caches one per InjectorKey.
 */
public interface MainSubcomponent {

    /**
     * The twelve accessors from here to cybeRexRestoreActivityComponent are the only route from
     * this scope to activity-level components. The implementations shown in this package, such as
     * NotSupportedFileComponentImpl, take the MainScope in their constructor and reach the
     * application scope through it.
     */
    SplashComponent splashActivityComponent();

    WelcomeComponent welcomeActivityComponent();

    LauncherComponent launcherActivityComponent();

    MainComponent mainActivityComponent();

    SettingsComponent settingsActivityComponent();

    InfoComponent infoActivityComponent();

    SharingComponent sharingActivityComponent();

    NotSupportedFileComponent notSupportedActivityComponent();

    SupportedFileComponent supportedActivityComponent();

    OperationsComponent operationsActivityComponent();

    CybeRexComponent cybeRexActivityComponent();

    CybeRexRestoreComponent cybeRexRestoreActivityComponent();

    /**
     * Exposes the main-scope FileOperationsModel to code that holds this subcomponent but no
     * activity component.
     */
    FileOperationsModel getFileOperationsModel();

    /**
     * Java resolves these inject overloads from the argument's static type at compile time. A
     * target must therefore be passed as its own declared class; a variable typed as a supertype
     * does not reach the matching overload. Each call fills the members of that one object and
     * returns nothing.
     */
    void inject(ActionsHolder holder);

    void inject(OperationProgressPresenter presenter);

    void inject(InputDialogPresenter presenter);

    void inject(JobDialogPresenter presenter);

    void inject(NotShowAgainPresenter presenter);

    void inject(UsbDrivePresenter presenter);

    void inject(CybeRexItemPresenter presenter);

    void inject(CalriMexPresenter presenter);

    void inject(OrientationChangedPresenter presenter);

    void inject(IngestEmptyDialogPresenter presenter);

    void inject(RenamePresenter presenter);

    void inject(WatermarkDialogPresenter presenter);

    void inject(UsbPermissionPresenter presenter);

    /**
     * This FileOperationPresenter is the class from app.fileoperation2. OperationsComponentImpl
     * injects a different class with the same simple name from app.fileoperation3, so the import
     * decides which class this overload accepts.
     */
    void inject(FileOperationPresenter presenter);

    void inject(CompletedTasksPresenter presenter);

    void inject(PickerPresenter presenter);

    /**
     * From here on, several targets are dialog classes injected directly by their own type rather
     * than through a presenter. Their members are set only when the caller hands over the dialog
     * instance itself.
     */
    void inject(UpgradeDialog dialog);

    void inject(MergeFilesDialog dialog);

    void inject(CloneDisablePresenter presenter);

    void inject(HuaweiBatterySaveDialog dialog);

    void inject(DisconnectDialog dialog);

    void inject(UpgradeProgressDialog dialog);

    void inject(RateAppDialog dialog);
}
