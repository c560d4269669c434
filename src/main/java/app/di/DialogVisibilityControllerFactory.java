/*
 * Lets the component obtain a DialogVisibilityController by get(). The call is routed through
 * provideInstance to proxyProvideDialogVisibilityController, which hands the module's result and a
 * non-null message to qk.d_2.c.
 */
package app.di;

import app.fenbelor.DialogVisibilityController;
import dagger.internal.Factory;

/**
 * Holds no providers. The DialogVisibilityController comes entirely from
 * ProvidersModule.provideDialogVisibilityController.
 */
public final class DialogVisibilityControllerFactory implements Factory<DialogVisibilityController> {
  /**
   * This is the only state. It is set once in the constructor and used unchanged by every get(),
   * so no controller is cached here.
   */
  private final ProvidersModule module;

  public DialogVisibilityControllerFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public DialogVisibilityController get() {
    return provideInstance(module);
  }

  public static DialogVisibilityControllerFactory create(ProvidersModule module) {
    return new DialogVisibilityControllerFactory(module);
  }

  public static DialogVisibilityController provideInstance(ProvidersModule module) {
    return proxyProvideDialogVisibilityController(module);
  }

  public static DialogVisibilityController proxyProvideDialogVisibilityController(ProvidersModule instance) {
    return qk.d_2.c(instance.provideDialogVisibilityController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
