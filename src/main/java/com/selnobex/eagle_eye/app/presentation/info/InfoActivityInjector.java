/*
 * Assigns the given AlertsDelegate to InfoActivity's package-visible eventBus, which onStart
 * registers.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import app.delegates.AlertsDelegate;

public final class InfoActivityInjector implements pk.a_2<InfoActivity> {
  public static void injectEventBus(InfoActivity instance, AlertsDelegate eventBus) {
    instance.eventBus = eventBus;
  }
}
