/*
 * Navigation helper that passes its FragmentManager and container id unchanged to
 * FragmentBackNavigator. showTextViewer builds a TextViewerFragment for the item, with false as
 * the second argument, and navigates to it with the FADE animation.
 */
package app.license;

import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerFragment;

import app.navigation.FragmentBackNavigator;

public class TextViewerContainer extends FragmentBackNavigator {

   public TextViewerContainer(FragmentManager fragmentManager, int containerId) {
      super(fragmentManager, containerId);
   }

   public void showTextViewer(ExplorerItem item) {
      navigateTo(TextViewerFragment.newInstance(item, false), AnimationDescriptor.Companion.getFADE());
   }

}
