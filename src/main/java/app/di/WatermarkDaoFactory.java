package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import gm.a_2;

import qk.b_2;
import qk.d_2;

import app.data.WatermarkDao;

/**
 * Supplies the WatermarkDao that DatabaseModule.provideWatermarkDao builds from the
 * AppDatabase. The database provider is resolved on every get().
 */
public final class WatermarkDaoFactory implements b_2<WatermarkDao> {
    private final DatabaseModule module;

    private final a_2<AppDatabase> database;

    public WatermarkDaoFactory(DatabaseModule module, a_2<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static WatermarkDaoFactory create(DatabaseModule module,
            a_2<AppDatabase> database) {
        return new WatermarkDaoFactory(module, database);
    }

    public static WatermarkDao provideFromProvider(DatabaseModule instance,
            a_2<AppDatabase> database) {
        // Fetches the database first, then hands it to the module method.
        return provideWatermarkDao(instance, database.get());
    }

    public static WatermarkDao provideWatermarkDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideWatermarkDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WatermarkDao get() {
        return provideFromProvider(module, database);
    }
}
