/*
 * Produces a CybeRexBackupRepository by resolving a database, an AppComponents and a WatermarkDao
 * and handing them to the DatabaseModule. get() delegates to provideInstance, which resolves the
 * three providers. proxyProvideCybeRexBackupRepository then calls the module and rejects a null
 * result.
 */
package app.di;

import app.components.AppComponents;
import app.solnenia.CybeRexBackupRepository;
import app.data.WatermarkDao;
import com.selnobex.eagle_eye.app.data.database.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CybeRexBackupRepository from DatabaseModule.provideCybeRexBackupRepository. Nothing is cached here,
 * so each get() builds the repository again.
 */
public final class CybeRexBackupRepositoryFactory implements Factory<CybeRexBackupRepository> {
  /**
   * Its provideCybeRexBackupRepository builds the repository.
   */
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  /**
   * Named as a storage helper, but it supplies AppComponents, the second module argument.
   */
  private final Provider<AppComponents> storageHelperProvider;

  /**
   * Named as an executor, but it supplies the WatermarkDao, the third module argument.
   */
  private final Provider<WatermarkDao> executorProvider;

  /**
   * Keeps the four references; nothing is resolved until get().
   */
  public CybeRexBackupRepositoryFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider,
      Provider<AppComponents> storageHelperProvider, Provider<WatermarkDao> executorProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.executorProvider = executorProvider;
  }

  public static CybeRexBackupRepositoryFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppComponents> storageHelperProvider,
      Provider<WatermarkDao> executorProvider) {
    return new CybeRexBackupRepositoryFactory(module, appDatabaseProvider, storageHelperProvider, executorProvider);
  }

  /**
   * Fetches AppDatabase, AppComponents and WatermarkDao in that order, with one provider call each
   * per repository built.
   */
  public static CybeRexBackupRepository provideInstance(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AppComponents> storageHelperProvider,
      Provider<WatermarkDao> executorProvider) {
    return proxyProvideCybeRexBackupRepository(module, appDatabaseProvider.get(), storageHelperProvider.get(), executorProvider.get());
  }

  /**
   * A null returned by provideCybeRexBackupRepository is turned into a NullPointerException here instead of being
   * passed on.
   */
  public static CybeRexBackupRepository proxyProvideCybeRexBackupRepository(DatabaseModule module,
      AppDatabase appDatabaseProvider, AppComponents storageHelperProvider,
      WatermarkDao executorProvider) {
    // The parameters hold resolved values even though they keep the provider names.
    return Preconditions.checkNotNull(module.provideCybeRexBackupRepository(appDatabaseProvider, storageHelperProvider, executorProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CybeRexBackupRepository get() {
    // Each call runs the full chain again, so two calls mean two module invocations and six
    // provider calls.
    return provideInstance(module, appDatabaseProvider, storageHelperProvider, executorProvider);
  }
}
