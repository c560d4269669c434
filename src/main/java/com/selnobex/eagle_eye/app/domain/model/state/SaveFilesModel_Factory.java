/*
 * Dagger factory for SaveFilesModel. The model has a no-argument constructor, so provideInstance
 * builds it and then sets resourceManager through SaveFilesModel_MembersInjector.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

public final class SaveFilesModel_Factory implements Factory<SaveFilesModel> {
  private final Provider<SystemResources> resourceManagerProvider;

  public SaveFilesModel_Factory(Provider<SystemResources> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public SaveFilesModel get() {
    // Each get builds a new model.
    return provideInstance(resourceManagerProvider);
  }

  public static SaveFilesModel provideInstance(Provider<SystemResources> resourceManagerProvider) {
    SaveFilesModel instance = new SaveFilesModel();
    SaveFilesModel_MembersInjector.injectResourceManager(instance, resourceManagerProvider.get());
    return instance;
  }

  public static SaveFilesModel_Factory create(Provider<SystemResources> resourceManagerProvider) {
    return new SaveFilesModel_Factory(resourceManagerProvider);
  }

  /**
   * Returns a model whose resourceManager is still null. It has to be set before emitUrisForSave,
   * which passes it to AndroidUtils.createFileEntity.
   */
  public static SaveFilesModel newSaveFilesModel() {
    return new SaveFilesModel();
  }
}
