/*
 * Keeps the clone-power dialog open until one of three events closes it. External power is
 * reported, no CLONE operation is still executing when an operation finishes, or a stream built
 * from 60,000 ms emits. Timeout and the cancel button first ask fileOperations to cancel every
 * executing CLONE operation, then dismiss. onFirstViewAttach reads deviceState and fileOperations,
 * so setUpView's injection must have filled them before it runs.
 */
package app.calrimex;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import java.util.concurrent.TimeUnit;

import app.di2.Injector;
import app.presenter.BasePresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

public class CalriMexPresenter extends BasePresenter<CalriMexView> {

    HummingBirdDeviceStateModel deviceState;

    FileOperationsModel fileOperations;

    protected final Logger logger = LoggerFactory.getLogger("CalriMexPresenter");

    /**
     * Cancellation is requested before dismissal, so clone work is asked to stop even though the
     * view goes away.
     */
    private void cancelAndDismiss() {
        cancelCloneOperations();
        getViewState().dismissDialog();
    }

    private void cancelCloneOperations() {
        for (FileOperation operation : fileOperations.getExecutingOperations()) {
            if (operation.getOperationType() == FileOperation.Type.CLONE) {
                fileOperations.requestCancelOperation(operation);
            }
        }
    }

    /**
     * The operation's state is only logged; success and failure close the dialog alike.
     */
    private void onCloneFinished(FileOperation op) {
        logger.debug("Clone operation is finished. State: {}", op.getState());
        getViewState().dismissDialog();
    }

    private void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        // When external power is false nothing happens, and the dialog keeps waiting.
        if (deviceInfo.getExternalPower()) {
            logger.debug("Power cable is connected");
            getViewState().dismissDialog();
        }
    }

    private void onTimeout() {
        logger.warn("Time is over");

        cancelAndDismiss();
    }

    private boolean isCloneRunning() {
        for (FileOperation operation : fileOperations.getExecutingOperations()) {
            if (operation.getOperationType() == FileOperation.Type.CLONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument is ignored; the answer comes from the current executing list. For example, if
     * one CLONE is still executing while another finishes, this returns false.
     */
    private Boolean isNotCloneRunning(FileOperation oper) {
        return !isCloneRunning();
    }

    private void onTimerElapsed(Long aLong) {
        onTimeout();
    }

    void onCancelClicked() {
        cancelAndDismiss();
    }

    @Override
    protected void onFirstViewAttach() {
        subscriptions().subscribeTo(deviceState.subscribeToDeviceInfo(), this::onDeviceInfoChanged);
        // isNotCloneRunning is handed to F. onCloneFinished logs and dismisses for each finished
        // operation the resulting stream delivers.
        subscriptions().subscribe(fileOperations.observeAllFinishedOperations().F(this::isNotCloneRunning), this::onCloneFinished);
        // 60,000 milliseconds is one minute. Each emission goes through onTimerElapsed to
        // onTimeout, which cancels clones and dismisses.
        subscriptions().subscribe(e_2.Y0(60_000, TimeUnit.MILLISECONDS), this::onTimerElapsed);
    }

    @Override
    protected void setUpView() {
        Injector.getMainComponent().inject(this);
    }
}
