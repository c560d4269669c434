package app.di;

import app.fenbelor.SocialGalleryRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SocialGalleryRepository from ProvidersModule.provideSchedulers, which takes no
 * arguments, so get() has no providers to query.
 */
public final class StorageInfoFactory implements Factory<SocialGalleryRepository> {
  private final ProvidersModule module;

  public StorageInfoFactory(ProvidersModule module) {
    this.module = module;
  }

  public static StorageInfoFactory create(ProvidersModule module) {
    return new StorageInfoFactory(module);
  }

  public static SocialGalleryRepository provideInstance(ProvidersModule module) {
    return proxyProvideSchedulers(module);
  }

  public static SocialGalleryRepository proxyProvideSchedulers(ProvidersModule instance) {
    // A null from provideSchedulers becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocialGalleryRepository get() {
    return proxyProvideSchedulers(module);
  }
}
