/*
 * Supplies a one-element list of bindings for FileOperationsToolbarHolder whose only entry targets
 * the holder's presenter field: d builds a fresh FileOperationsPresenter, and a stores a given
 * value into that field.
 */
package app.fileoperations;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class FileOperationsModule extends j_2<FileOperationsToolbarHolder> {

    @Override
    public List<x1.a_2<FileOperationsToolbarHolder>> a() {

        List<x1.a_2<FileOperationsToolbarHolder>> result = new ArrayList<x1.a_2<FileOperationsToolbarHolder>>(1);

        result.add(new PresenterBinding());

        return result;
    }

    public class PresenterBinding extends x1.a_2<FileOperationsToolbarHolder> {
        public PresenterBinding() {
            super("presenter", null, FileOperationsPresenter.class);
        }

        @Override
        public void a(FileOperationsToolbarHolder target, g_2 value) {
            // The cast throws ClassCastException when value is not a FileOperationsPresenter.
            target.presenter = (FileOperationsPresenter) value;
        }

        @Override
        public g_2<?> d(FileOperationsToolbarHolder target) {
            // target is not read, so each call yields a separate presenter regardless of the
            // holder.
            return new FileOperationsPresenter();
        }

    }

}
