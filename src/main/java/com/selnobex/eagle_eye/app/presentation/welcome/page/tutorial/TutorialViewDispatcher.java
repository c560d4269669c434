package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

/**
 * Implements TutorialView by wrapping each call in an action and forwarding it to every view in e.
 */
public class TutorialViewDispatcher extends y1.a_2<TutorialView>
    implements TutorialView {

  public class ShowTelemetryPageAction extends y1.b_2<TutorialView> {
    ShowTelemetryPageAction() {
      super("showTelemetryPage", z1.d_2.class);
    }

    @Override
    public void a(TutorialView view) {
      // Replays the command on one view; OpenExplorerAction does the same for openExplorer.
      view.showTelemetryPage();
    }
  }

  @Override
  public void showTelemetryPage() {
    // The action reaches c before any view is called. When S5() is true, no view is called and c.a
    // is skipped.
    y1.b_2<TutorialView> action = new ShowTelemetryPageAction();
    c.b(action);
    if (S5()) return;
    for (final TutorialView view : e) {
      view.showTelemetryPage();
    }
    c.a(action);
  }

  public class OpenExplorerAction extends y1.b_2<TutorialView> {
    OpenExplorerAction() {
      super("openExplorer", z1.d_2.class);
    }

    @Override
    public void a(TutorialView view) {
      view.openExplorer();
    }
  }

  @Override
  public void openExplorer() {
    y1.b_2<TutorialView> action = new OpenExplorerAction();
    c.b(action);
    if (S5()) return;
    for (final TutorialView view : e) {
      view.openExplorer();
    }
    c.a(action);
  }

}
