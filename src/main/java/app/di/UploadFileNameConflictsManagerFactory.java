/*
 * Assembles a FileNameConflictsManager for the dependency graph from a local file manager, a
 * WebDAV file manager, the database VirtualFileManager, a VirtualFileDao and the
 * FileOperationsModel. The constructor and create only store the module and five providers.
 * provideInstance and get each resolve those providers and hand the values to
 * proxyProvideFileNameConflictsManager, which is where the module is called and its result checked
 * for null. Because nothing is cached here, two get() calls lead to two module calls, and whether
 * those share inputs depends on the providers wired in.
 */
package app.di;

import app.dao.VirtualFileDao;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.webdav.WebDavFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a FileNameConflictsManager through ServiceModule.provideFileNameConflictsManager from five
 * provided values. This class keeps no instance, so each get() calls the module again.
 */
public final class UploadFileNameConflictsManagerFactory implements Factory<FileNameConflictsManager> {
  /**
   * The module whose provideFileNameConflictsManager runs on every request; it is stored without a
   * null check, so a null module fails only when get() runs.
   */
  private final ServiceModule module;

  /**
   * Supplies the LocalFileManager, the first argument after the module.
   */
  private final Provider<LocalFileManager> apiProvider;

  /**
   * Supplies the WebDavFileManager argument.
   */
  private final Provider<WebDavFileManager> cacheProvider;

  /**
   * Supplies the VirtualFileManager from the database package.
   */
  private final Provider<com.selnobex.eagle_eye.app.data.database.VirtualFileManager> databaseProvider;

  /**
   * Supplies the VirtualFileDao argument.
   */
  private final Provider<VirtualFileDao> mapperProvider;

  /**
   * Supplies the FileOperationsModel, the last argument passed to the module method.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  public UploadFileNameConflictsManagerFactory(
      ServiceModule module,
      Provider<LocalFileManager> apiProvider,
      Provider<WebDavFileManager> cacheProvider,
      Provider<com.selnobex.eagle_eye.app.data.database.VirtualFileManager> databaseProvider,
      Provider<VirtualFileDao> mapperProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.databaseProvider = databaseProvider;
    this.mapperProvider = mapperProvider;
    this.operationsModelProvider = operationsModelProvider;
  }

  /**
   * Static entry point equal to calling the constructor; it adds no validation and no caching.
   */
  public static UploadFileNameConflictsManagerFactory create(
      ServiceModule module,
      Provider<LocalFileManager> apiProvider,
      Provider<WebDavFileManager> cacheProvider,
      Provider<com.selnobex.eagle_eye.app.data.database.VirtualFileManager> databaseProvider,
      Provider<VirtualFileDao> mapperProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    return new UploadFileNameConflictsManagerFactory(
        module, apiProvider, cacheProvider, databaseProvider, mapperProvider, operationsModelProvider);
  }

  public static FileNameConflictsManager provideInstance(
      ServiceModule module,
      Provider<LocalFileManager> apiProvider,
      Provider<WebDavFileManager> cacheProvider,
      Provider<com.selnobex.eagle_eye.app.data.database.VirtualFileManager> databaseProvider,
      Provider<VirtualFileDao> mapperProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    // The providers are queried left to right, once each, in the order provideFileNameConflictsManager
    // takes its parameters.
    return proxyProvideFileNameConflictsManager(module,apiProvider.get(),cacheProvider.get(),databaseProvider.get(),mapperProvider.get(),operationsModelProvider.get());
  }

  /**
   * Takes already-resolved values, so a caller that holds the five objects can build a manager
   * without any providers.
   */
  public static FileNameConflictsManager proxyProvideFileNameConflictsManager(ServiceModule instance,
      LocalFileManager localFileManager, WebDavFileManager webDavFileManager,
      com.selnobex.eagle_eye.app.data.database.VirtualFileManager virtualFileManager,
      VirtualFileDao virtualFileDao, FileOperationsModel fileOperationsModel) {
    // If the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideFileNameConflictsManager(localFileManager, webDavFileManager, virtualFileManager, virtualFileDao, fileOperationsModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }


  /**
   * Resolves all five providers again on each call, from apiProvider through
   * operationsModelProvider, before the module runs; an exception from any provider stops the rest
   * and no manager is built.
   */
  @Override
  public FileNameConflictsManager get() {
    return proxyProvideFileNameConflictsManager(module,apiProvider.get(),cacheProvider.get(),databaseProvider.get(),mapperProvider.get(),operationsModelProvider.get());
  }
}
