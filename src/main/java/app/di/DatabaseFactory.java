/*
 * Connects AppDatabaseModule to Dagger: the Context provider feeds createDatabase, and the
 * database it builds comes back through d_2.c.
 */
package app.di;

import android.content.Context;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;


import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the AppDatabase from AppDatabaseModule.createDatabase. Every get() resolves the Context
 * and calls createDatabase again, so nothing here keeps a single instance.
 */
public final class DatabaseFactory implements Factory<AppDatabase> {
    /**
     * The module is only the receiver for createDatabase; AppDatabaseModule holds no fields.
     */
    private final AppDatabaseModule module;

    private final Provider<Context> contextProvider;

    public DatabaseFactory(AppDatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DatabaseFactory create(AppDatabaseModule module,
            Provider<Context> contextProvider) {
        return new DatabaseFactory(module, contextProvider);
    }

    public static AppDatabase provideFromProvider(AppDatabaseModule instance,
            Provider<Context> contextProvider) {
        return provideDatabase(instance, contextProvider.get());
    }

    /**
     * Callers that already hold a Context can call this directly and skip the provider. Since
     * createDatabase runs Room's build on every call, each call here produces a new AppDatabase
     * object.
     */
    public static AppDatabase provideDatabase(AppDatabaseModule instance, Context context) {
        return d_2.c(instance.createDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppDatabase get() {
        return provideFromProvider(module, contextProvider);
    }
}
