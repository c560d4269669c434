package app.license;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import y1.a_2;
import moxy.viewstate.ViewCommand;

import z1.d_2;

/**
 * Forwards openTextViewer to every view in views. viewCommands.afterApply is reached only when hasNotView() is false.
 */
public class LicenseViewDispatcher extends a_2<LicenseView> implements LicenseView {

   @Override
   public void openTextViewer(ExplorerItem item) {
      OpenTextViewerCommand command = new OpenTextViewerCommand(item);
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (LicenseView view : this.views) {
         view.openTextViewer(item);
      }

      viewCommands.afterApply(command);
   }

   /**
    * Holds the item so the call can be re-issued later on another view.
    */
   public class OpenTextViewerCommand extends ViewCommand<LicenseView> {

      public final ExplorerItem item;

      OpenTextViewerCommand(ExplorerItem item) {
         super("openTextViewer", d_2.class);
         this.item = item;
      }

      @Override
      public void apply(LicenseView v) {
         v.openTextViewer(item);
      }
   }
}
