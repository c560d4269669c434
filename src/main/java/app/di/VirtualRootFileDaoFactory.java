package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.dao.VirtualRootFileDao;

import gm.a_2;

import qk.b_2;
import qk.d_2;

/**
 * Supplies the VirtualRootFileDao that DatabaseModule.provideVirtualRootFileDao builds from the
 * AppDatabase. Only the database provider is stored, and it is resolved on every get().
 */
public final class VirtualRootFileDaoFactory implements b_2<VirtualRootFileDao> {
    private final DatabaseModule module;

    private final a_2<AppDatabase> database;

    public VirtualRootFileDaoFactory(DatabaseModule module, a_2<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static VirtualRootFileDaoFactory create(DatabaseModule module,
            a_2<AppDatabase> database) {
        return new VirtualRootFileDaoFactory(module, database);
    }

    public static VirtualRootFileDao provideFromProvider(DatabaseModule instance,
            a_2<AppDatabase> database) {
        // The database is fetched from the provider before the module method is called.
        return provideVirtualRootFileDao(instance, database.get());
    }

    public static VirtualRootFileDao provideVirtualRootFileDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideVirtualRootFileDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VirtualRootFileDao get() {
        return provideFromProvider(module, database);
    }
}
