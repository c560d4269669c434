/*
 * Writes the given FileOperationsModel into the presenter field that startFullIngest reads; this
 * relies on same-package access to that field.
 */
package app.ingest;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import pk.a_2;

public final class IngestPresenterInjector implements a_2<IngestEmptyDialogPresenter> {
  public static void injectFileOperationsModel(IngestEmptyDialogPresenter instance, FileOperationsModel fileOperationsModel) {
    instance.fileOperationsModel = fileOperationsModel;
  }
}
