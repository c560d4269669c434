/*
 * A Dagger Factory for WatermarksModel: create returns the single INSTANCE, while get,
 * provideInstance and newWatermarksModel each build a fresh model with the no-argument
 * constructor.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import dagger.internal.Factory;


public final class WatermarksModel_Factory implements Factory<WatermarksModel> {
  private static final WatermarksModel_Factory INSTANCE = new WatermarksModel_Factory();

  @Override
  public WatermarksModel get() {
    return provideInstance();
  }

  public static WatermarksModel_Factory create() {
    return INSTANCE;
  }

  public static WatermarksModel newWatermarksModel() {
    return new WatermarksModel();
  }

  public static WatermarksModel provideInstance() {
    return new WatermarksModel();
  }
}
