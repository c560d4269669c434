/*
 * Toolbar view bound to a BaseActivity. A navigation click on CROSS finishes the activity
 * directly, and every other icon goes to handleToggle on the ToolbarPresenter that
 * ToolbarPresenterBinding stores in the presenter field.
 */
package app.toolbar2;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import app.base.ui.BaseActivity;

public class ToolbarHolder extends BaseToolbarHolder implements ToolbarView {

   ToolbarPresenter presenter;

   public ToolbarHolder(BaseActivity activity) {
      super(activity);

   }

   @Override protected void onNavigationClick(ToolbarIcon icon) {
      if (icon == ToolbarIcon.CROSS)
         finishActivity();
      else
         presenter.handleToggle(icon);
   }
}
