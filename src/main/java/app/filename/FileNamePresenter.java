package app.filename;

import y1.a_2;
import y1.b_2;

import z1.d_2;

/**
 * Forwards each RenameView call to every view in e. The command classes repeat the same call on
 * any view passed to a().
 */
public class FileNamePresenter extends a_2<RenameView> implements RenameView {

   @Override
   public void showFileName(String fileName) {
      ShowFileNameCommand command = new ShowFileNameCommand(fileName);
      // c.b always receives the command. c.a is reached only when S5() is false, after every view
      // has been called.
      c.b(command);

      if (S5())
         return;

      for (RenameView view : this.e) {
         view.showFileName(fileName);
      }

      c.a(command);
   }

   @Override
   public void showFolderName(String folderName) {
      ShowFolderNameCommand command = new ShowFolderNameCommand(folderName);
      c.b(command);

      if (S5())
         return;

      for (RenameView view : this.e) {
         view.showFolderName(folderName);
      }

      c.a(command);
   }

   /**
    * Holds the folder name so the call can be re-issued later on another view.
    */
   public class ShowFolderNameCommand extends b_2<RenameView> {

     public final String folderName;

      ShowFolderNameCommand(String folderName) {
         super("showFolderName", d_2.class);
         this.folderName = folderName;
      }

      @Override
      public void a(RenameView v) {
         v.showFolderName(folderName);
      }
   }

   public class ShowFileNameCommand extends b_2<RenameView> {

      public final String fileName;

      ShowFileNameCommand(String fileName) {
         super("showFileName", d_2.class);
         this.fileName = fileName;
      }

      @Override
      public void a(RenameView v) {
         v.showFileName(fileName);
      }
   }
}
