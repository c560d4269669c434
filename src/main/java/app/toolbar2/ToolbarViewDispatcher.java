package app.toolbar2;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Forwards each ToolbarView call to every view in views. The command classes replay the same call on
 * any view passed to apply().
 */
public class ToolbarViewDispatcher extends MvpViewState<ToolbarView> implements ToolbarView {

   @Override
   public void setLeftToggleState(ToolbarIcon icon) {
      SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(icon);
      // viewCommands.beforeApply always receives the command. viewCommands.afterApply is reached only when hasNotView() is false, after every view
      // has been called.
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (ToolbarView view : this.views) {
         view.setLeftToggleState(icon);
      }

      viewCommands.afterApply(command);
   }

   @Override
   public void setBackground(int backgroundId) {
      SetBackgroundCommand command = new SetBackgroundCommand(backgroundId);
      // Same order as setLeftToggleState: viewCommands.beforeApply first, then the hasNotView() check, then the views, then
      // viewCommands.afterApply.
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (ToolbarView view : this.views) {
         view.setBackground(backgroundId);
      }

      viewCommands.afterApply(command);
   }

   @Override
   public void setTitle(String title) {
      SetTitleCommand command = new SetTitleCommand(title);
      // Same order as setLeftToggleState. A null title is forwarded unchanged.
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (ToolbarView view : this.views) {
         view.setTitle(title);
      }

      viewCommands.afterApply(command);
   }

   /**
    * All three toolbar commands pass AddToEndSingleStrategy to the base class. The file-name and license commands
    * pass d_2.
    */
   public class SetTitleCommand extends ViewCommand<ToolbarView> {

      public final String title;

      SetTitleCommand(String title) {
         super("setTitle", AddToEndSingleStrategy.class);
         this.title = title;
      }

      @Override
      public void apply(ToolbarView v) {
         v.setTitle(title);
      }
   }

   public class SetBackgroundCommand extends ViewCommand<ToolbarView> {

      public final int backgroundId;

      SetBackgroundCommand(int backgroundId) {
         super("setBackground", AddToEndSingleStrategy.class);
         this.backgroundId = backgroundId;
      }

      @Override
      public void apply(ToolbarView v) {
         v.setBackground(backgroundId);
      }
   }

   public class SetLeftToggleStateCommand extends ViewCommand<ToolbarView> {

      public final ToolbarIcon icon;

      SetLeftToggleStateCommand(ToolbarIcon icon) {
         super("setLeftToggleState", AddToEndSingleStrategy.class);
         this.icon = icon;
      }

      @Override
      public void apply(ToolbarView v) {
         v.setLeftToggleState(icon);
      }
   }
}
