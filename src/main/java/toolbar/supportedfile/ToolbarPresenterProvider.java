package toolbar.supportedfile;

import java.util.ArrayList;
import java.util.List;
import app.registry.g_2;
import app.registry.j_2;

public class ToolbarPresenterProvider extends j_2<ExplorerToolbarHolder2> {
  @Override public List<x1.a_2<ExplorerToolbarHolder2>> a() {
    List<x1.a_2<ExplorerToolbarHolder2>> communicator = new ArrayList<>(1);
    communicator.add(new PresenterBinding());
    return communicator;
  }

  public class PresenterBinding
      extends x1.a_2<ExplorerToolbarHolder2> {
    public PresenterBinding() {
      super("presenter", null,
          ExplorerSheetPresenter.class);
    }

    /**
     * The cast assumes the presenter given is an ExplorerSheetPresenter, like the one d creates.
     * Any other presenter type throws ClassCastException here.
     */
    @Override public void a(ExplorerToolbarHolder2 view,
        g_2 presenter) {
      view.presenter = (ExplorerSheetPresenter) presenter;
    }

    @Override public g_2<?> d(
        ExplorerToolbarHolder2 view) {
      return new ExplorerSheetPresenter();
    }
  }
}
