/*
 * injectPresenter stores the given NavigatorRegistry in the fragment's navigatorRegistry field;
 * the casts change nothing.
 */
package app.ui.base;

import app.navigation.NavigatorRegistry;

@SuppressWarnings({"unused","cast"})
public final class BaseFragmentInjector implements pk.a_2<BaseFragment> {
  public static void injectPresenter(BaseFragment instance, NavigatorRegistry p2) {
    ((BaseFragment) instance).navigatorRegistry = (app.navigation.NavigatorRegistry) p2;
  }
}
