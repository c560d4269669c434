/*
 * Supplies the Context that AppModule.getContext returns, which is the Application handed to
 * AppModule, with the module's result passed through d_2.c.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import qk.d_2;

public final class ApplicationContextFactory implements Factory<Context> {
    private final AppModule module;

    public ApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    public static ApplicationContextFactory create(AppModule module) {
        return new ApplicationContextFactory(module);
    }

    public static Context provideFromModule(AppModule instance) {
        return provideContext(instance);
    }

    /**
     * Nothing is cached here, so every get() asks the module again through this method.
     */
    public static Context provideContext(AppModule instance) {
        return d_2.c(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideFromModule(module);
    }
}
