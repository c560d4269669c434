/*
 * Gives the component a CurrentPageHolder through get(), which delegates to resolveAndProvide and
 * then to provide. The stored module is the chain's only state, so each get() calls
 * ProvidersModule.provideCurrentPageHolder again.
 */
package app.di;

import app.inject.Preconditions;
import app.fenbelor.CurrentPageHolder;
import dagger.internal.Factory;

/**
 * Supplies the CurrentPageHolder from ProvidersModule.provideCurrentPageHolder, with no other dependencies.
 */
public final class CurrentPageHolderFactory implements Factory<CurrentPageHolder> {
  private final ProvidersModule module;

  public CurrentPageHolderFactory(ProvidersModule module) {
    this.module = module;
  }

  public static CurrentPageHolderFactory create(ProvidersModule module) {
    return new CurrentPageHolderFactory(module);
  }

  /**
   * Only forwards to provide. Both are static, so code that holds a module but no factory can use
   * either one.
   */
  public static CurrentPageHolder resolveAndProvide(ProvidersModule module) {
    return CurrentPageHolderFactory.provide(module);
  }

  public static CurrentPageHolder provide(ProvidersModule module) {
    return Preconditions.checkNotNull(module.provideCurrentPageHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CurrentPageHolder get() {
    return resolveAndProvide(module);
  }
}
