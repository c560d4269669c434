/*
 * Static setters that fill a SortModePresenter's dependencies from outside the class; each writes
 * exactly one field on the given instance, so the presenter holds both dependencies only after
 * both are called.
 */
package app.explorer.sort;

import app.explorer.FileBrowsingInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import injection.MembersInjector;

/**
 * Class that injects actual objects into {@code SortModePresenter} object
 */

public final class SortDialogInjector implements MembersInjector<SortModePresenter> {
    public static void injectPresenter(SortModePresenter instance, FileBrowsingInteractor presenter) {
        instance.browsingInteractor = presenter;
    }

    public static void injectModel(SortModePresenter instance, FileExplorerModel model) {
        instance.fileExplorerModel = model;
    }
}
