package app.di;

import app.toolbar.state.ToolbarStateHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ToolbarStateHolder from ProvidersModule.provideFormatter, which takes no arguments,
 * so there are no providers to query.
 */
public final class LogInfoFactory implements Factory<ToolbarStateHolder> {
  private final ProvidersModule module;

  public LogInfoFactory(ProvidersModule module) {
    this.module = module;
  }

  public static LogInfoFactory create(ProvidersModule module) {
    return new LogInfoFactory(module);
  }

  public static ToolbarStateHolder provideInstance(ProvidersModule module) {
    return proxyProvideFormatter(module);
  }

  public static ToolbarStateHolder proxyProvideFormatter(ProvidersModule instance) {
    // A null from provideFormatter becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ToolbarStateHolder get() {
    return proxyProvideFormatter(module);
  }
}
