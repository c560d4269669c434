/*
 * Static setter that writes the activity's package-private listenerRegistry field directly, so the
 * field needs no public accessor.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import app.delegates.AlertsDelegate;

public final class OperationsActivityInjector implements pk.a_2<OperationsActivity> {
  public static void injectListenerRegistry(OperationsActivity instance,
      AlertsDelegate listenerRegistry) {
    instance.listenerRegistry = listenerRegistry;
  }
}
