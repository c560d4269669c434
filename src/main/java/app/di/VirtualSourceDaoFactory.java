package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.dao.VirtualSourceDao;

import gm.a_2;

import qk.b_2;
import qk.d_2;

/**
 * Supplies the VirtualSourceDao that DatabaseModule.provideVirtualSourceDao builds from the AppDatabase. The
 * database provider is resolved on every get().
 */
public final class VirtualSourceDaoFactory implements b_2<VirtualSourceDao> {
    private final DatabaseModule module;

    private final a_2<AppDatabase> database;
    public VirtualSourceDaoFactory(DatabaseModule module, a_2<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }
    public static VirtualSourceDaoFactory create(DatabaseModule module,
            a_2<AppDatabase> database) {
        return new VirtualSourceDaoFactory(module, database);
    }

    public static VirtualSourceDao provideFromProvider(DatabaseModule instance,
            a_2<AppDatabase> database) {
        // Fetches the database first, then hands it to the module method.
        return provideVirtualSourceDao(instance, database.get());
    }

    public static VirtualSourceDao provideVirtualSourceDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideVirtualSourceDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VirtualSourceDao get() {
        return provideFromProvider(module, database);
    }
}
