package fileoperation;

import app.fileoperation2.FileOperationServiceControl;
import app.registry.i_2;
import app.registry.m_2;
import moxy.viewstate.ViewCommand;

/** Makes the file operation services' view state: it records stopService until a service attaches. */
public class FileOperationPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new ViewState();
    }

    public static class ViewState extends y1.a_2<FileOperationServiceControl> implements FileOperationServiceControl {
        @Override
        public void stopService() {
            StopServiceCommand command = new StopServiceCommand();
            viewCommands.beforeApply(command);
            if (hasNotView()) {
                return;
            }
            for (FileOperationServiceControl view : views) {
                view.stopService();
            }
            viewCommands.afterApply(command);
        }
    }

    public static class StopServiceCommand extends ViewCommand<FileOperationServiceControl> {
        StopServiceCommand() {
            super("stopService", z1.d_2.class);
        }

        @Override
        public void apply(FileOperationServiceControl view) {
            view.stopService();
        }
    }
}
