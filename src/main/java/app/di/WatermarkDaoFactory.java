/*
 * get() takes the AppDatabase from the stored provider and builds the WatermarkDao with
 * DatabaseModule.provideWatermarkDao; the module's result passes through d_2.c before it is
 * returned.
 */
package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;


import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

import app.data.WatermarkDao;

/**
 * Supplies the WatermarkDao that DatabaseModule.provideWatermarkDao builds from the
 * AppDatabase. The database provider is resolved on every get().
 */
public final class WatermarkDaoFactory implements Factory<WatermarkDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> database;

    public WatermarkDaoFactory(DatabaseModule module, Provider<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static WatermarkDaoFactory create(DatabaseModule module,
            Provider<AppDatabase> database) {
        return new WatermarkDaoFactory(module, database);
    }

    public static WatermarkDao provideFromProvider(DatabaseModule instance,
            Provider<AppDatabase> database) {
        // Each call resolves the provider again, so whether watermark DAOs share one database
        // depends on that provider alone.
        return provideWatermarkDao(instance, database.get());
    }

    /**
     * Static path for a caller that already holds an AppDatabase; no provider is involved.
     */
    public static WatermarkDao provideWatermarkDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideWatermarkDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WatermarkDao get() {
        return provideFromProvider(module, database);
    }
}
