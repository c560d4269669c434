/*
 * Sets the router field of a BaseActivity to the NavigatorRegistry it is given.
 */
package app.base.ui;

import pk.a_2;

import app.navigation.NavigatorRegistry;

public final class BaseActivityMembersInjector implements a_2<BaseActivity> {
  public static void injectRouter(BaseActivity instance, NavigatorRegistry router) {
    instance.router = router;
  }
}
