/*
 * Produces the converter factory on demand. get() hands the stored module and the AppComponents
 * provider to provideInstance, which resolves the provider and passes the value on to
 * proxyProvideConverterFactory. That method runs the module's return value through
 * Preconditions.checkNotNull with the non-null message.
 */
package app.di;

import app.component.AppComponents;
import app.inject.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the Gson Converter.Factory from TransferModule.provideConverterFactory, which needs
 * AppComponents. The three Retrofit.Builder factories take this converter factory as an input.
 */
public final class ConverterFactoryFactory implements Factory<tn.e_2.a_2> {
  private final TransferModule module;

  /**
   * This provider is resolved on every get() and not at construction, so AppComponents is
   * requested only when a converter factory is needed.
   */
  private final Provider<AppComponents> appComponentsProvider;

  public ConverterFactoryFactory(TransferModule module, Provider<AppComponents> appComponentsProvider) {
    this.module = module;
    this.appComponentsProvider = appComponentsProvider;
  }

  @Override
  public tn.e_2.a_2 get() {
    return provideInstance(module, appComponentsProvider);
  }

  public static tn.e_2.a_2 provideInstance(TransferModule module,
      Provider<AppComponents> appComponentsProvider) {
    return proxyProvideConverterFactory(module, appComponentsProvider.get());
  }

  /**
   * param0 is the AppComponents provider, in the same position as in the constructor.
   */
  public static ConverterFactoryFactory create(TransferModule module,
      Provider<AppComponents> param0) {
    return new ConverterFactoryFactory(module, param0);
  }

  public static tn.e_2.a_2 proxyProvideConverterFactory(TransferModule instance,
      AppComponents param0) {
    return Preconditions.checkNotNull(instance.provideConverterFactory(param0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
