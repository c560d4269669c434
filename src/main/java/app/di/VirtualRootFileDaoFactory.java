/*
 * get() runs provideFromProvider, then provideVirtualRootFileDao, then
 * DatabaseModule.provideVirtualRootFileDao, and the module's result passes through d_2.c with a
 * fixed message before it reaches the caller.
 */
package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.dao.VirtualRootFileDao;


import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the VirtualRootFileDao that DatabaseModule.provideVirtualRootFileDao builds from the
 * AppDatabase. Only the database provider is stored, and it is resolved on every get().
 */
public final class VirtualRootFileDaoFactory implements Factory<VirtualRootFileDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> database;

    public VirtualRootFileDaoFactory(DatabaseModule module, Provider<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static VirtualRootFileDaoFactory create(DatabaseModule module,
            Provider<AppDatabase> database) {
        return new VirtualRootFileDaoFactory(module, database);
    }

    /**
     * The database is looked up before the module is called, so an AppDatabase provider that
     * throws stops the call before provideVirtualRootFileDao runs.
     */
    public static VirtualRootFileDao provideFromProvider(DatabaseModule instance,
            Provider<AppDatabase> database) {
        return provideVirtualRootFileDao(instance, database.get());
    }

    public static VirtualRootFileDao provideVirtualRootFileDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideVirtualRootFileDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VirtualRootFileDao get() {
        // Nothing is kept between calls, so whether two calls share one AppDatabase depends only
        // on the Provider given to the constructor.
        return provideFromProvider(module, database);
    }
}
