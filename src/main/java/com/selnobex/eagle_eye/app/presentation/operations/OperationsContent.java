/*
 * Fragment back navigator for one container. The activity calls showOperationsList on a fresh
 * start to place a new list fragment there with the empty animation descriptor.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import androidx.fragment.app.FragmentManager;

import app.navigation.FragmentBackNavigator;
import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListFragment;

class OperationsContent extends FragmentBackNavigator {

    OperationsContent(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    void showOperationsList() {
        navigateTo(OperationsListFragment.newInstance(), AnimationDescriptor.Companion.getEMPTY());
    }
}
