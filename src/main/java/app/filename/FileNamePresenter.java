package app.filename;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;


/**
 * Forwards each RenameView call to every view in views. The command classes repeat the same call on
 * any view passed to apply().
 */
public class FileNamePresenter extends MvpViewState<RenameView> implements RenameView {

   @Override
   public void showFileName(String fileName) {
      ShowFileNameCommand command = new ShowFileNameCommand(fileName);
      // viewCommands.beforeApply always receives the command. viewCommands.afterApply is reached only when hasNotView() is false, after every view
      // has been called.
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (RenameView view : this.views) {
         view.showFileName(fileName);
      }

      viewCommands.afterApply(command);
   }

   @Override
   public void showFolderName(String folderName) {
      ShowFolderNameCommand command = new ShowFolderNameCommand(folderName);
      viewCommands.beforeApply(command);

      if (hasNotView())
         return;

      for (RenameView view : this.views) {
         view.showFolderName(folderName);
      }

      viewCommands.afterApply(command);
   }

   /**
    * Holds the folder name so the call can be re-issued later on another view.
    */
   public class ShowFolderNameCommand extends ViewCommand<RenameView> {

     public final String folderName;

      ShowFolderNameCommand(String folderName) {
         super("showFolderName", OneExecutionStateStrategy.class);
         this.folderName = folderName;
      }

      @Override
      public void apply(RenameView v) {
         v.showFolderName(folderName);
      }
   }

   public class ShowFileNameCommand extends ViewCommand<RenameView> {

      public final String fileName;

      ShowFileNameCommand(String fileName) {
         super("showFileName", OneExecutionStateStrategy.class);
         this.fileName = fileName;
      }

      @Override
      public void apply(RenameView v) {
         v.showFileName(fileName);
      }
   }
}
