/*
 * Presenter factory whose create method returns a new OperationsViewDispatcher on each call.
 */
package app.operations2;

import com.selnobex.eagle_eye.app.presentation.operations.OperationsViewDispatcher;

import app.registry.MvpView;
import app.registry.PresenterFactory;

import viewstate.BasePresenter;

public class OperationsModule extends PresenterFactory {

    @Override
    public BasePresenter<? extends MvpView> create() {
        return new OperationsViewDispatcher();
    }
}
