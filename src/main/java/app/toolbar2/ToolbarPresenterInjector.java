/*
 * Static setter that writes the given ToolbarStateHolder into ToolbarPresenter's package-private
 * navigationModel field.
 */
package app.toolbar2;

import app.toolbar.state.ToolbarStateHolder;

import pk.a_2;

public final class ToolbarPresenterInjector implements a_2<ToolbarPresenter> {

   public static void injectNavigationModel(ToolbarPresenter instance, ToolbarStateHolder navigationModel) {
      instance.navigationModel = navigationModel;
   }

}
