/*
 * Fills the resourceManager field of an already built SaveFilesModel with a SystemResources value
 * taken from the supplied provider. injectMembers asks the provider for a value on every call and
 * passes it to the static injectResourceManager, which callers can also use directly with a ready
 * value.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import javax.inject.Provider;
import pk.a_2;

public final class SaveFilesModel_MembersInjector implements a_2<SaveFilesModel> {
  private final Provider<SystemResources> resourceManagerProvider;

  public SaveFilesModel_MembersInjector(Provider<SystemResources> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static a_2<SaveFilesModel> create(
      Provider<SystemResources> resourceManagerProvider) {
    return new SaveFilesModel_MembersInjector(resourceManagerProvider);
  }

  @Override
  public void injectMembers(SaveFilesModel instance) {
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectResourceManager(SaveFilesModel instance,
      SystemResources resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
