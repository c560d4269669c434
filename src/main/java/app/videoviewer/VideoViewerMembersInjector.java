/*
 * Holds static setters that each write one collaborator straight into a field of
 * VideoViewerPresenter, one method per field, with nothing checked or transformed on the way.
 */
package app.videoviewer;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.ApplicationChooserModel;

import app.fenbelor.DialogVisibilityController;
import app.toolbar.state.ToolbarStateHolder;
import inject.FieldInjector;
import app.prefs.AppPreferences;

public final class VideoViewerMembersInjector implements FieldInjector<VideoViewerPresenter> {

    public static void injectApplicationChooserModel(VideoViewerPresenter instance, ApplicationChooserModel applicationChooserModel) {
        // The argument is stored as it is, so passing null leaves the presenter's field null, and
        // a later call overwrites the earlier value.
        instance.applicationChooserModel = applicationChooserModel;
    }

    public static void injectDialogVisibilityInteractor(VideoViewerPresenter instance, DialogVisibilityController dialogVisibilityController) {
        // A DialogVisibilityController is stored in the field named dialogVisibilityInteractor.
        instance.dialogVisibilityInteractor = dialogVisibilityController;
    }

    public static void injectPreferencesManager(VideoViewerPresenter instance, AppPreferences appPreferences) {
        instance.preferencesManager = appPreferences;
    }

    public static void injectResourceManager(VideoViewerPresenter instance, SystemResources systemResources) {
        instance.resourceManager = systemResources;
    }

    public static void injectToolbarStateInteractor(VideoViewerPresenter instance, ToolbarStateHolder toolbarStateHolder) {
        // A ToolbarStateHolder is stored in the field named toolbarStateInteractor.
        instance.toolbarStateInteractor = toolbarStateHolder;
    }

}
