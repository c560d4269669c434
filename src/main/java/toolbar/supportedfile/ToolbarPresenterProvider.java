/*
 * Binds the presenter field of SupportedFileToolbarHolder: the list from a() holds exactly one
 * PresenterBinding, which creates an ExplorerSheetPresenter and writes a supplied presenter into
 * the holder.
 */
package toolbar.supportedfile;

import java.util.ArrayList;
import java.util.List;
import app.registry.g_2;
import app.registry.j_2;

public class ToolbarPresenterProvider extends j_2<SupportedFileToolbarHolder> {
  @Override public List<x1.a_2<SupportedFileToolbarHolder>> a() {
    List<x1.a_2<SupportedFileToolbarHolder>> communicator = new ArrayList<>(1);
    communicator.add(new PresenterBinding());
    return communicator;
  }

  public class PresenterBinding
      extends x1.a_2<SupportedFileToolbarHolder> {
    public PresenterBinding() {
      super("presenter", null,
          ExplorerSheetPresenter.class);
    }

    @Override public void a(SupportedFileToolbarHolder view,
        g_2 presenter) {
      // The cast throws ClassCastException unless the supplied presenter is an
      // ExplorerSheetPresenter.
      view.presenter = (ExplorerSheetPresenter) presenter;
    }

    @Override public g_2<?> d(
        SupportedFileToolbarHolder view) {
      // Each call builds a fresh ExplorerSheetPresenter, and the holder argument is not read.
      return new ExplorerSheetPresenter();
    }
  }
}
