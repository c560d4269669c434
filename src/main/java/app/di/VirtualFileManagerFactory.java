/*
 * Builds a VirtualFileManager from a LocalFileManager, an AppDatabase and a
 * CybeRexBackupRepository through DatabaseModule.provideVirtualFileManager. get() hands the stored
 * module and providers to provideInstance, which resolves the three providers and calls
 * proxyProvideVirtualFileManager; that method invokes the module and rejects a null result with
 * Dagger's Preconditions.checkNotNull. The only state is the final fields set in the constructor.
 */
package app.di;

import app.explorer.di.LocalFileManager;
import app.solnenia.CybeRexBackupRepository;
import com.selnobex.eagle_eye.app.data.database.AppDatabase;
import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies VirtualFileManager through DatabaseModule.provideVirtualFileManager. It depends on
 * LocalFileManager, AppDatabase and CybeRexBackupRepository.
 */
public final class VirtualFileManagerFactory implements Factory<VirtualFileManager> {
  private final DatabaseModule module;

  /**
   * Supplies the LocalFileManager passed first to the module method.
   */
  private final Provider<LocalFileManager> databaseHelperProvider;

  /**
   * Supplies the AppDatabase, resolved second.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  /**
   * Supplies the CybeRexBackupRepository; it is resolved last, so it is skipped when an earlier
   * provider throws.
   */
  private final Provider<CybeRexBackupRepository> databaseProvider;

  /**
   * Only stores the module and providers; none is checked for null, so a null one fails later
   * inside provideInstance.
   */
  public VirtualFileManagerFactory(DatabaseModule module,
      Provider<LocalFileManager> databaseHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<CybeRexBackupRepository> databaseProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.databaseProvider = databaseProvider;
  }

  public static VirtualFileManagerFactory create(DatabaseModule module,
      Provider<LocalFileManager> databaseHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<CybeRexBackupRepository> databaseProvider) {
    return new VirtualFileManagerFactory(module, databaseHelperProvider, appDatabaseProvider, databaseProvider);
  }

  /**
   * The three providers are called in that order on every invocation. Nothing is cached here, so
   * repeated calls can each trigger new dependency construction.
   */
  public static VirtualFileManager provideInstance(DatabaseModule module,
      Provider<LocalFileManager> databaseHelperProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<CybeRexBackupRepository> databaseProvider) {
    return proxyProvideVirtualFileManager(module, databaseHelperProvider.get(), appDatabaseProvider.get(), databaseProvider.get());
  }

  /**
   * Parameter order must match provideVirtualFileManager. A null return throws NullPointerException
   * carrying the message.
   */
  public static VirtualFileManager proxyProvideVirtualFileManager(DatabaseModule module,
      LocalFileManager databaseHelperProvider, AppDatabase appDatabaseProvider,
      CybeRexBackupRepository databaseProvider) {
    return Preconditions.checkNotNull(module.provideVirtualFileManager(databaseHelperProvider, appDatabaseProvider, databaseProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VirtualFileManager get() {
    // The three provider types differ, so reordering these arguments would not compile.
    return provideInstance(module, databaseHelperProvider, appDatabaseProvider, databaseProvider);
  }
}
