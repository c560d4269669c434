/*
 * Supplies TelreRoModel to Dagger with no dependencies to resolve. Because each call builds a
 * separate model, Panels passed to one instance's messagePanelOkClicked go only to that instance's
 * own messagePanelOkClicks field.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import dagger.internal.Factory;


/**
 * Stateless shared factory. get(), provideInstance and newTelreRoModel each return a new
 * model.
 */
public final class TelreRoModel_Factory implements Factory<TelreRoModel> {
  private static final TelreRoModel_Factory INSTANCE = new TelreRoModel_Factory();

  @Override
  public TelreRoModel get() {
    return provideInstance();
  }

  public static TelreRoModel_Factory create() {
    return INSTANCE;
  }

  public static TelreRoModel provideInstance() {
    return new TelreRoModel();
  }

  public static TelreRoModel newTelreRoModel() {
    return new TelreRoModel();
  }
}
