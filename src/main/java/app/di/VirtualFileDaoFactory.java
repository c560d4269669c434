/*
 * Builds a VirtualFileDao on request. get() passes the stored module and database provider to
 * provideFromProvider, which resolves the AppDatabase and hands it to
 * DatabaseModule.provideFileDao. That result goes through d_2.c before it is returned, and no DAO
 * is kept, so every get() asks both the provider and the module again.
 */
package app.di;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.dao.VirtualFileDao;


import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

public final class VirtualFileDaoFactory implements Factory<VirtualFileDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> database;

    public VirtualFileDaoFactory(DatabaseModule module, Provider<AppDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static VirtualFileDaoFactory create(DatabaseModule module,
            Provider<AppDatabase> database) {
        return new VirtualFileDaoFactory(module, database);
    }

    /**
     * Static path for callers that hold only a provider; the AppDatabase is resolved here, once
     * per call.
     */
    public static VirtualFileDao provideFromProvider(DatabaseModule instance,
            Provider<AppDatabase> database) {
        return provideVirtualFileDao(instance, database.get());
    }

    public static VirtualFileDao provideVirtualFileDao(DatabaseModule instance, AppDatabase database) {
        return d_2.c(instance.provideFileDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VirtualFileDao get() {
        return provideFromProvider(module, database);
    }
}
