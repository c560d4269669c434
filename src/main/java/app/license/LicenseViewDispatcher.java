package app.license;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import y1.a_2;
import y1.b_2;

import z1.d_2;

/**
 * Forwards openTextViewer to every view in e. c.a is reached only when S5() is false.
 */
public class LicenseViewDispatcher extends a_2<LicenseView> implements LicenseView {

   @Override
   public void openTextViewer(ExplorerItem item) {
      OpenTextViewerCommand command = new OpenTextViewerCommand(item);
      c.b(command);

      if (S5())
         return;

      for (LicenseView view : this.e) {
         view.openTextViewer(item);
      }

      c.a(command);
   }

   /**
    * Holds the item so the call can be re-issued later on another view.
    */
   public class OpenTextViewerCommand extends b_2<LicenseView> {

      public final ExplorerItem item;

      OpenTextViewerCommand(ExplorerItem item) {
         super("openTextViewer", d_2.class);
         this.item = item;
      }

      @Override
      public void a(LicenseView v) {
         v.openTextViewer(item);
      }
   }
}
