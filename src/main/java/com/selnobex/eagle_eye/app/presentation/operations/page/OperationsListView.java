package com.selnobex.eagle_eye.app.presentation.operations.page;

import java.util.List;

import listitems.OperationItem;

import app.registry.i_2;

/**
 * Each method here has a matching command class in OperationsListViewState.
 */
interface OperationsListView extends i_2 {

    void showOperations(List<OperationItem> items);

    void scrollToTop();
}
