package app.toolbar2;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import y1.a_2;
import y1.b_2;

/**
 * Forwards each ToolbarView call to every view in e. The command classes replay the same call on
 * any view passed to a().
 */
public class ToolbarViewDispatcher extends a_2<ToolbarView> implements ToolbarView {

   @Override
   public void setLeftToggleState(ToolbarIcon icon) {
      SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(icon);
      // c.b always receives the command. c.a is reached only when S5() is false, after every view
      // has been called.
      c.b(command);

      if (S5())
         return;

      for (ToolbarView view : this.e) {
         view.setLeftToggleState(icon);
      }

      c.a(command);
   }

   @Override
   public void setBackground(int backgroundId) {
      SetBackgroundCommand command = new SetBackgroundCommand(backgroundId);
      // Same order as setLeftToggleState: c.b first, then the S5() check, then the views, then
      // c.a.
      c.b(command);

      if (S5())
         return;

      for (ToolbarView view : this.e) {
         view.setBackground(backgroundId);
      }

      c.a(command);
   }

   @Override
   public void setTitle(String title) {
      SetTitleCommand command = new SetTitleCommand(title);
      // Same order as setLeftToggleState. A null title is forwarded unchanged.
      c.b(command);

      if (S5())
         return;

      for (ToolbarView view : this.e) {
         view.setTitle(title);
      }

      c.a(command);
   }

   /**
    * All three toolbar commands pass z1.a_2 to the base class. The file-name and license commands
    * pass d_2.
    */
   public class SetTitleCommand extends b_2<ToolbarView> {

      public final String title;

      SetTitleCommand(String title) {
         super("setTitle", z1.a_2.class);
         this.title = title;
      }

      @Override
      public void a(ToolbarView v) {
         v.setTitle(title);
      }
   }

   public class SetBackgroundCommand extends b_2<ToolbarView> {

      public final int backgroundId;

      SetBackgroundCommand(int backgroundId) {
         super("setBackground", z1.a_2.class);
         this.backgroundId = backgroundId;
      }

      @Override
      public void a(ToolbarView v) {
         v.setBackground(backgroundId);
      }
   }

   public class SetLeftToggleStateCommand extends b_2<ToolbarView> {

      public final ToolbarIcon icon;

      SetLeftToggleStateCommand(ToolbarIcon icon) {
         super("setLeftToggleState", z1.a_2.class);
         this.icon = icon;
      }

      @Override
      public void a(ToolbarView v) {
         v.setLeftToggleState(icon);
      }
   }
}
