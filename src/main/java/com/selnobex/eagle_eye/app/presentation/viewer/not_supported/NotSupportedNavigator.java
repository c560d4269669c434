/*
 * Navigator for the unsupported-file screen, built on FragmentBackNavigator with the given
 * fragment manager and container id; openInViewer creates an OpenInViewerFragment for the item and
 * passes it to navigateTo with the EMPTY animation descriptor.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerFragment;

import app.navigation.FragmentBackNavigator;

class NotSupportedNavigator extends FragmentBackNavigator {
    NotSupportedNavigator(
            FragmentManager fragmentManager,
            int containerId
    ) {
        super(fragmentManager, containerId);
    }

    void openInViewer(ExplorerItem file) {
        navigateTo(OpenInViewerFragment.newInstance(file), AnimationDescriptor.Companion.getEMPTY());
    }
}
