/*
 * Stands in for LanguageView and fans each command out to every attached view. Each command is
 * wrapped in an action that is passed to viewCommands.beforeApply before the attached views are
 * checked, so it is recorded even when no view is attached. afterApply is reached only when at
 * least one view received the call.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import viewstate.BasePresenter;

import viewstate.ViewAction;


public class LanguageViewDispatcher extends BasePresenter<LanguageView> implements
    LanguageView {

  @Override
  public void showLanguage(LanguageItem language) {
    ChangeLanguageEvent action = new ChangeLanguageEvent(language);
    viewCommands.beforeApply(action);

    if (hasNoViews()) {
      return;
    }

    for (LanguageView delegate : views) {
      delegate.showLanguage(language);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void goBack() {
    PerformBackEvent action = new PerformBackEvent();
    viewCommands.beforeApply(action);

    if (hasNoViews()) {
      return;
    }

    for (LanguageView delegate : views) {
      delegate.goBack();
    }
    viewCommands.afterApply(action);
  }

  public class ChangeLanguageEvent extends ViewAction<LanguageView> {

    public final LanguageItem language;

    ChangeLanguageEvent(LanguageItem language) {
      // Under Moxy's AddToEndSingleStrategy, a new command with this tag replaces older ones
      // queued for replay, so a reattached view sees only the latest language.
      super("changeLanguage", AddToEndSingleStrategy.class);
      this.language = language;
    }

    @Override
    public void apply(LanguageView view) {
      // Called when the recorded command is replayed to a view.
      view.showLanguage(language);
    }
  }

  public class PerformBackEvent extends ViewAction<LanguageView> {

    PerformBackEvent() {
      // Tagged with OneExecutionStateStrategy, unlike ChangeLanguageEvent, which uses AddToEndSingleStrategy.
      super("performBack", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(LanguageView view) {
      // Replays the close command to a view.
      view.goBack();
    }
  }
}
