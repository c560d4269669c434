package app.fileoperation3;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;

/**
 * Each view call is wrapped in an event whose a() repeats that same call on a single view. Inner
 * event classes hold a reference to this presenter.
 */
public class OperationsPresenter extends y1.a_2<FileOperationView> implements FileOperationView {

    @Override
    public void showStatusText(FileOperation operation, String statusText,
                        int errorStatus) {
        // The event always reaches c.b. When S5() is true, both the loop over e and the c.a call
        // are skipped.
        OperationStatusEvent event = new OperationStatusEvent(operation, statusText, errorStatus);
        c.b(event);
        if (!S5()) {
            for (FileOperationView view : e) {
                view.showStatusText(operation, statusText, errorStatus);
            }
            // Runs only after every view in e has received the call.
            c.a(event);
        }
    }

    @Override
    public void showOperation(FileOperation operation) {
        CancelOperationDialogEvent event = new CancelOperationDialogEvent(operation);
        c.b(event);
        if (!S5()) {
            for (FileOperationView view : e) {
                view.showOperation(operation);
            }
            c.a(event);
        }
    }


    @Override
    public void showDownloadDialog(FileOperation operation) {
        CancelAppDownloadEvent event = new CancelAppDownloadEvent(operation);
        c.b(event);
        if (!S5()) {
            for (FileOperationView view : e) {
                view.showDownloadDialog(operation);
            }
            c.a(event);
        }
    }

    @Override
    public void showFirmwareUpgradeDialog(FileOperation operation) {
        CancelFirmwareDownloadEvent event = new CancelFirmwareDownloadEvent(operation);
        c.b(event);
        if (!S5()) {
            for (FileOperationView view : e) {
                view.showFirmwareUpgradeDialog(operation);
            }
            c.a(event);
        }
    }

    /**
     * The tag "showOperationStatus" differs from the method name showStatusText. a() passes
     * message and status back in their original order.
     */
    public class OperationStatusEvent extends y1.b_2<FileOperationView> {

        public final FileOperation operation;

        public final String message;

        public final int status;

        OperationStatusEvent(FileOperation operation, String message, int status) {
            // Uses z1.a_2, whereas the three dialog events below use z1.d_2.
            super("showOperationStatus", z1.a_2.class);
            this.operation = operation;
            this.message = message;
            this.status = status;
        }

        @Override
        public void a(FileOperationView operationView) {
            operationView.showStatusText(operation, message, status);
        }
    }

    /**
     * Replays showOperation, even though its tag names a cancel-operation dialog.
     */
    public class CancelOperationDialogEvent extends y1.b_2<FileOperationView> {

        public final FileOperation operation;

        CancelOperationDialogEvent(FileOperation operation) {
            super("showCancelOperationDialog", z1.d_2.class);
            this.operation = operation;
        }

        @Override
        public void a(FileOperationView operationView) {
            operationView.showOperation(operation);
        }
    }

    public class CancelAppDownloadEvent extends y1.b_2<FileOperationView> {

        public final FileOperation operation;

        CancelAppDownloadEvent(FileOperation operation) {
            super("showCancelAppDownloadOperationDialog", z1.d_2.class);
            this.operation = operation;
        }

        @Override
        public void a(FileOperationView operationView) {
            operationView.showDownloadDialog(operation);
        }
    }

    public class CancelFirmwareDownloadEvent extends y1.b_2<FileOperationView> {

        public final FileOperation operation;

        CancelFirmwareDownloadEvent(FileOperation operation) {
            super("showCancelFirmwareDownloadOperationDialog", z1.d_2.class);
            this.operation = operation;
        }

        @Override
        public void a(FileOperationView operationView) {
            operationView.showFirmwareUpgradeDialog(operation);
        }
    }
}
