package app.di;

import app.toolbar.state.ToolbarStateHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ToolbarStateHolder from ProvidersModule.provideToolbarStateHolder, which takes no arguments,
 * so there are no providers to query.
 */
public final class ToolbarStateHolderFactory implements Factory<ToolbarStateHolder> {
  private final ProvidersModule module;

  public ToolbarStateHolderFactory(ProvidersModule module) {
    this.module = module;
  }

  public static ToolbarStateHolderFactory create(ProvidersModule module) {
    return new ToolbarStateHolderFactory(module);
  }

  public static ToolbarStateHolder provideInstance(ProvidersModule module) {
    return proxyProvideToolbarStateHolder(module);
  }

  public static ToolbarStateHolder proxyProvideToolbarStateHolder(ProvidersModule instance) {
    // A null from provideToolbarStateHolder becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideToolbarStateHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ToolbarStateHolder get() {
    return proxyProvideToolbarStateHolder(module);
  }
}
