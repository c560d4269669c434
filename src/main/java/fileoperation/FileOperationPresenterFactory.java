/*
 * Gives Moxy a view state for FileOperationServiceControl views. a() returns a new ViewState, and
 * each stopService call on it becomes a StopServiceCommand that is queued and then run on every
 * attached view.
 */
package fileoperation;

import app.fileoperation2.FileOperationServiceControl;
import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Makes the file operation services' view state: it records stopService until a service attaches. */
public class FileOperationPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ViewState();
    }

    public static class ViewState extends MvpViewState<FileOperationServiceControl> implements FileOperationServiceControl {
        @Override
        public void stopService() {
            StopServiceCommand command = new StopServiceCommand();
            // The command is queued before the view check, so a stop sent while no view is
            // attached is kept for a later attach.
            viewCommands.beforeApply(command);
            if (hasNotView()) {
                return;
            }
            for (FileOperationServiceControl view : views) {
                view.stopService();
            }
            // Under OneExecutionStateStrategy this removes the command once it has run, so a view
            // that attaches afterwards is not stopped again.
            viewCommands.afterApply(command);
        }
    }

    public static class StopServiceCommand extends ViewCommand<FileOperationServiceControl> {
        StopServiceCommand() {
            super("stopService", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FileOperationServiceControl view) {
            view.stopService();
        }
    }
}
