/*
 * Supplies a dn.x_2.b_2 from NetworkModule.newDirectClientBuilder. get() goes through
 * provideInstance and proxyNewDirectClientBuilder and needs no input besides the module.
 */
package app.di;

import dagger.internal.Factory;

public final class DirectClientBuilderFactory implements Factory<dn.x_2.b_2> {
  private final NetworkModule module;

  public DirectClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public dn.x_2.b_2 get() {
    return provideInstance(module);
  }

  public static DirectClientBuilderFactory create(NetworkModule module) {
    return new DirectClientBuilderFactory(module);
  }

  public static dn.x_2.b_2 provideInstance(NetworkModule module) {
    return proxyNewDirectClientBuilder(module);
  }

  /**
   * Runs on each get(), so every caller receives whatever newDirectClientBuilder returns at that
   * moment.
   */
  public static dn.x_2.b_2 proxyNewDirectClientBuilder(NetworkModule instance) {
    return qk.d_2.c(instance.newDirectClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
