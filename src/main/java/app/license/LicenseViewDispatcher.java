/*
 * Moxy view state for LicenseView. Each openTextViewer call is wrapped in an OpenTextViewerCommand
 * that is registered with OneExecutionStateStrategy and passed to viewCommands, and then it is
 * sent straight to every attached view.
 */
package app.license;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;


/**
 * Forwards openTextViewer to every view in views. viewCommands.afterApply is reached only when hasNotView() is false.
 */
public class LicenseViewDispatcher extends MvpViewState<LicenseView> implements LicenseView {

   @Override
   public void openTextViewer(ExplorerItem item) {
      OpenTextViewerCommand command = new OpenTextViewerCommand(item);
      // This runs before the hasNotView() check, so viewCommands gets the command even when no
      // view is attached.
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (LicenseView view : this.views) {
         view.openTextViewer(item);
      }

      viewCommands.afterApply(command);
   }

   public class OpenTextViewerCommand extends ViewCommand<LicenseView> {

      public final ExplorerItem item;

      OpenTextViewerCommand(ExplorerItem item) {
         super("openTextViewer", OneExecutionStateStrategy.class);
         this.item = item;
      }

      @Override
      public void apply(LicenseView v) {
         v.openTextViewer(item);
      }
   }
}
