package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements TutorialView by wrapping each call in an action and forwarding it to every view in views.
 */
public class TutorialViewDispatcher extends MvpViewState<TutorialView>
    implements TutorialView {

  public class ShowTelemetryPageAction extends ViewCommand<TutorialView> {
    ShowTelemetryPageAction() {
      super("showTelemetryPage", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(TutorialView view) {
      // Replays the command on one view; OpenExplorerAction does the same for openExplorer.
      view.showTelemetryPage();
    }
  }

  @Override
  public void showTelemetryPage() {
    // The action reaches viewCommands before any view is called. When hasNotView() is true, no view is called and viewCommands.afterApply
    // is skipped.
    ViewCommand<TutorialView> action = new ShowTelemetryPageAction();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (final TutorialView view : views) {
      view.showTelemetryPage();
    }
    viewCommands.afterApply(action);
  }

  public class OpenExplorerAction extends ViewCommand<TutorialView> {
    OpenExplorerAction() {
      super("openExplorer", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(TutorialView view) {
      view.openExplorer();
    }
  }

  @Override
  public void openExplorer() {
    ViewCommand<TutorialView> action = new OpenExplorerAction();
    viewCommands.beforeApply(action);
    if (hasNotView()) return;
    for (final TutorialView view : views) {
      view.openExplorer();
    }
    viewCommands.afterApply(action);
  }

}
