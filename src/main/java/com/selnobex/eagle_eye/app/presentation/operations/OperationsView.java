/*
 * Adds to BaseView the two calls OperationsPresenter makes on its view.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import app.view.BaseView;

interface OperationsView extends BaseView {

    void showTasksNotAnsweredDialog(int titleRes, int messageRes);

    void goBack();
}
