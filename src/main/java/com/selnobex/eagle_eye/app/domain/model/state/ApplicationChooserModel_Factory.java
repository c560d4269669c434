/*
 * Dagger factory for ApplicationChooserModel, which needs no dependencies. One static factory
 * instance serves every caller, while get, provideInstance and newApplicationChooserModel each
 * build a new model.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import dagger.internal.Factory;


public final class ApplicationChooserModel_Factory implements Factory<ApplicationChooserModel> {
  private static final ApplicationChooserModel_Factory INSTANCE =
      new ApplicationChooserModel_Factory();

  @Override
  public ApplicationChooserModel get() {
    return provideInstance();
  }

  public static ApplicationChooserModel_Factory create() {
    return INSTANCE;
  }

  public static ApplicationChooserModel provideInstance() {
    return new ApplicationChooserModel();
  }

  public static ApplicationChooserModel newApplicationChooserModel() {
    return new ApplicationChooserModel();
  }
}
