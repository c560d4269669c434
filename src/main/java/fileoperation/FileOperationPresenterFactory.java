package fileoperation;

import app.fileoperation2.FileOperationServiceControl;
import app.registry.i_2;
import app.registry.m_2;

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
            c.b(command);
            if (S5()) {
                return;
            }
            for (FileOperationServiceControl view : e) {
                view.stopService();
            }
            c.a(command);
        }
    }

    public static class StopServiceCommand extends y1.b_2<FileOperationServiceControl> {
        StopServiceCommand() {
            super("stopService", z1.d_2.class);
        }

        @Override
        public void a(FileOperationServiceControl view) {
            view.stopService();
        }
    }
}
