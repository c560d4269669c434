/*
 * Opens the info pages inside the container given at construction. Each show method builds its
 * fragment from the entity through that page's newInstance and hands it to the inherited
 * navigateToPopping with the FADE animation and true. Back presses go through the inherited
 * onBackPressed, which InfoActivity calls.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.navigation.FragmentBackNavigator;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDeviceFragment;
import com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFileFragment;

class InfoFragmentNavigator extends FragmentBackNavigator {

  InfoFragmentNavigator(FragmentManager fm, int containerId) {
    super(fm, containerId);
  }

  void showDeviceInfo(FileSource fileSource) {
    Fragment fragment = InfoDeviceFragment.newInstance(fileSource);
    navigateToPopping(fragment, AnimationDescriptor.Companion.getFADE(), true);
  }

  void showFileInfo(ExplorerItem explorerItem) {
    Fragment fragment = InfoFileFragment.newInstance(explorerItem);
    navigateToPopping(fragment, AnimationDescriptor.Companion.getFADE(), true);
  }
}
