/*
 * Keeps the toolbar view in step with ToolbarStateHolder. setUpView fills navigationModel through
 * the info injector. o() sets the left toggle to CROSS and then subscribes applyAppearance to the
 * holder's appearance stream, logging any stream error as a warning. handleToggle posts a CROSS
 * navigation item back to the same holder.
 */
package app.toolbar2;

import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import app.di2.Injector;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

public class ToolbarPresenter extends BasePresenter<ToolbarView> {

   ToolbarStateHolder navigationModel;

   @Override protected void setUpView() {
      Injector.getActivityComponent2(InjectorKey.InfoKey.INSTANCE).injectFileSheet(this);
   }

   private void logObserveError(Throwable t) {
      logger.warn("Error while observing toolbar state: ", t);
   }

   private void observeAppearance() {
      subscriptions.subscribe(navigationModel.getAppearance(), this::applyAppearance, this::logObserveError);
   }

   @Override protected void o() {
      l().setLeftToggleState(ToolbarIcon.CROSS);
      observeAppearance();
   }

   void handleToggle(ToolbarIcon toggleIcon) {
      if (toggleIcon == ToolbarIcon.CROSS)
         navigationModel.postNavigationItem(ToolbarNavigationItem.CROSS);
   }

   public void applyAppearance(ToolbarAppearance appearance) {
      String title = appearance.getTitle();
      // A null title leaves the view's current title unchanged.
      if (title != null)
         l().setTitle(title);

      int backgroundId = appearance.getBackgroundId();
      // -1 means no background to apply; any other id is passed on. For example, an appearance
      // with title "About" and background -1 changes only the title.
      if (backgroundId != -1)
         l().setBackground(backgroundId);
   }
}
