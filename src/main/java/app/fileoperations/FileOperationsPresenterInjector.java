/*
 * Static setters that assign FileOperationsPresenter's package-private fileOperations and
 * itemMapper fields, which the presenter reads when it subscribes to job changes and when it
 * builds option states.
 */
package app.fileoperations;

import app.device.BottomSheetItemFactory;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

public final class FileOperationsPresenterInjector implements pk.a_2<FileOperationsPresenter> {

    public static void injectFileOperations(FileOperationsPresenter instance, FileOperationsModel value) {
        instance.fileOperations = value;
    }

    public static void injectItemMapper(FileOperationsPresenter instance, BottomSheetItemFactory value) {
        instance.itemMapper = value;
    }

}
