package app.di;

import app.fenbelor.SocialGalleryRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SocialGalleryRepository from ProvidersModule.provideSocialGalleryRepository, which takes no
 * arguments, so get() has no providers to query.
 */
public final class SocialGalleryRepositoryFactory implements Factory<SocialGalleryRepository> {
  private final ProvidersModule module;

  public SocialGalleryRepositoryFactory(ProvidersModule module) {
    this.module = module;
  }

  public static SocialGalleryRepositoryFactory create(ProvidersModule module) {
    return new SocialGalleryRepositoryFactory(module);
  }

  public static SocialGalleryRepository provideInstance(ProvidersModule module) {
    return proxyProvideSocialGalleryRepository(module);
  }

  public static SocialGalleryRepository proxyProvideSocialGalleryRepository(ProvidersModule instance) {
    // A null from provideSocialGalleryRepository becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideSocialGalleryRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocialGalleryRepository get() {
    return proxyProvideSocialGalleryRepository(module);
  }
}
