/*
 * Builds a CopyMoveOperationHandler on request by taking its two dependencies from providers and
 * handing them to the module's provider method. Control runs from get() through resolveAndProvide
 * and provide into the module. The static methods let callers build the factory, or call the
 * module with values they have already resolved, without an instance. The three final fields are
 * set once in the constructor and shared by every get() call.
 */
package app.di;

import app.fileops.CopyMoveOperationHandler;
import app.inject.Preconditions;
import app.webdav.WebdavCopyMoveFileOperationProcessor;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the CopyMoveOperationHandler from
 * FileOperationsServiceModule.provideCopyMoveOperationHandler. It is built from the file operations
 * model and the WebDAV copy/move processor.
 */
public final class CopyMoveOperationHandlerFactory implements Factory<CopyMoveOperationHandler> {
  /**
   * The module instance whose provideCopyMoveOperationHandler method does the actual construction;
   * the factory only forwards arguments to it.
   */
  private final FileOperationsServiceModule module;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  private final Provider<WebdavCopyMoveFileOperationProcessor> webdavProcessorProvider;

  public CopyMoveOperationHandlerFactory(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<WebdavCopyMoveFileOperationProcessor> webdavProcessorProvider) {
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
    this.webdavProcessorProvider = webdavProcessorProvider;
  }

  public static CopyMoveOperationHandlerFactory create(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<WebdavCopyMoveFileOperationProcessor> webdavProcessorProvider) {
    return new CopyMoveOperationHandlerFactory(module, fileOperationsProvider, webdavProcessorProvider);
  }

  public static CopyMoveOperationHandler resolveAndProvide(
      FileOperationsServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider,
      Provider<WebdavCopyMoveFileOperationProcessor> webdavProcessorProvider) {
    // Java evaluates arguments left to right, so the model is fetched before the WebDAV processor,
    // and both are taken fresh from their providers on each call.
    return CopyMoveOperationHandlerFactory.provide(module, fileOperationsProvider.get(), webdavProcessorProvider.get());
  }

  public static CopyMoveOperationHandler provide(FileOperationsServiceModule module,
      FileOperationsModel fileOperationsModel,
      WebdavCopyMoveFileOperationProcessor webdavProcessor) {
    // Whatever the module returns passes through Preconditions.checkNotNull, whose message cites
    // the non-@Nullable contract, before it reaches the caller.
    return Preconditions.checkNotNull(module.provideCopyMoveOperationHandler(fileOperationsModel, webdavProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CopyMoveOperationHandler get() {
    // No result is stored, so two get() calls make two module calls.
    return resolveAndProvide(module, fileOperationsProvider, webdavProcessorProvider);
  }
}
