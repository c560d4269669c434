/*
 * Assigns the package-private disposables field of an already constructed
 * RawOrientationInteractor, for its factory.
 */
package app.fenbelor;

import app.device.RequestManager;

public final class RawOrientationInteractorInjector implements pk.a_2<RawOrientationInteractor> {
  public static void injectDisposables(RawOrientationInteractor instance, RequestManager disposables) {
    instance.disposables = disposables;
  }
}
