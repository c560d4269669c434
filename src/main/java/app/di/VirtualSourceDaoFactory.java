/*
 * get() resolves the AppDatabase through provideFromProvider and passes it to
 * DatabaseModule.provideVirtualSourceDao; that result goes through d_2.c before it is returned.
 */
package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.dao.VirtualSourceDao;


import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the VirtualSourceDao that DatabaseModule.provideVirtualSourceDao builds from the AppDatabase. The
 * database provider is resolved on every get().
 */
public final class VirtualSourceDaoFactory implements Factory<VirtualSourceDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> database;
    public VirtualSourceDaoFactory(DatabaseModule module, Provider<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }
    /**
     * Creating the factory only stores the module and the provider and never touches the database;
     * the first lookup happens at get().
     */
    public static VirtualSourceDaoFactory create(DatabaseModule module,
            Provider<AppDatabase> database) {
        return new VirtualSourceDaoFactory(module, database);
    }

    public static VirtualSourceDao provideFromProvider(DatabaseModule instance,
            Provider<AppDatabase> database) {
        return provideVirtualSourceDao(instance, database.get());
    }

    /**
     * Static path for callers that already hold an AppDatabase, with no provider lookup.
     */
    public static VirtualSourceDao provideVirtualSourceDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideVirtualSourceDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VirtualSourceDao get() {
        return provideFromProvider(module, database);
    }
}
