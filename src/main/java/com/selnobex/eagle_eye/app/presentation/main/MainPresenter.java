package com.selnobex.eagle_eye.app.presentation.main;

import app.di2.Injector;
import app.presenter.AppPresenter;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;

/**
 * Presenter of MainActivity. Its view state is MainPresenter2 (MainPresenterFactory).
 */
public class MainPresenter extends AppPresenter<MainView> {

    @Override
    protected void setUpView() {
        Injector.getMainActivityComponent().injectMainModule(this);
    }

    /**
     * From a notification's content intent: asks to cancel the session operation with this id.
     * An id no session operation has is ignored.
     */
    void onCancelOperationRequested(int operationId) {
        for (FileOperation operation : fileOperations.getSessionFileOperations()) {
            if (operation.getId() == operationId) {
                getViewState().showCancelOperationDialog(operation);
                return;
            }
        }
    }
}
