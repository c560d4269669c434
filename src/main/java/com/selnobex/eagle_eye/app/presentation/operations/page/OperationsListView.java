/*
 * The two commands the presenter sends to the screen: replace the shown rows, and scroll to the
 * first row.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import java.util.List;

import listitems.OperationItem;
import moxy.MvpView;


interface OperationsListView extends MvpView {

    void showOperations(List<OperationItem> items);

    void scrollToTop();
}
