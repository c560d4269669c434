/*
 * A Dagger Factory for WarningIndicatorModel that keeps a single stateless factory in INSTANCE.
 * get and provideInstance still build a new, independent model on every call.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import dagger.internal.Factory;


public final class WarningIndicatorModel_Factory implements Factory<WarningIndicatorModel> {
  private static final WarningIndicatorModel_Factory INSTANCE = new WarningIndicatorModel_Factory();

  @Override
  public WarningIndicatorModel get() {
    return provideInstance();
  }

  public static WarningIndicatorModel_Factory create() {
    return INSTANCE;
  }

  public static WarningIndicatorModel newWarningIndicatorModel() {
    return new WarningIndicatorModel();
  }

  public static WarningIndicatorModel provideInstance() {
    return new WarningIndicatorModel();
  }
}
