/*
 * Constructs the file-operation handlers, each from the shared FileOperationsModel plus the
 * processor, task or runner that carries out its kind of operation. The rename, delete,
 * make-folder and rotate handlers also take StorageAccessManager. The rotate and mode-aware
 * handlers also take explorer interactors, so building them pulls in the file-browsing graph. The
 * class has no fields, and every method returns a new handler on each call.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.data.LocationTracker;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileoperation.DeleteFileOperationProcessor;
import app.fileoperation.FileCopyTask;
import app.fileoperation.FileOperationRunner;
import app.fileoperation.MakeFolderOperationProcessor;
import app.fileoperation.RenameFileOperationProcessor;
import app.fileoperation.RotateFileProcessor;
import app.fileops.CacheOperationHandler;
import app.fileops.CopyMoveOperationHandler;
import app.fileops.DeleteOperationHandler;
import app.fileops.LocalFileOperationHandler;
import app.fileops.MakeFolderOperationHandler;
import app.fileops.ModeAwareOperationHandler;
import app.fileops.RenameOperationHandler;
import app.fileops.RotateFileOperationHandler;
import app.fileops.SaveFileOperationsHandler;
import app.fileops.VirtualFileOperationsHandler;
import app.api.ControlApiClient;
import app.manager.StorageAccessManager;
import app.prefs.AppPreferences;
import app.webdav.WebdavCopyMoveFileOperationProcessor;

public class OperationsModule {

  /**
   * Takes the same LocalCopyMoveFileOperationsProcessor type as provideCacheOperationHandler.
   * Whether both handlers get the same processor instance is up to the caller.
   */
  LocalFileOperationHandler provideLocalFileOperationHandler(FileOperationsModel model, LocalCopyMoveFileOperationsProcessor fileOperationsProcessor) {
    return new LocalFileOperationHandler(model, fileOperationsProcessor);
  }

  /**
   * Uses the WebDAV copy/move processor rather than the local one, though it takes the same model
   * as the local handler.
   */
  CopyMoveOperationHandler provideCopyMoveOperationHandler(FileOperationsModel model, WebdavCopyMoveFileOperationProcessor fileOperationsProcessor) {
    return new CopyMoveOperationHandler(model, fileOperationsProcessor);
  }

  ModeAwareOperationHandler provideModeAwareOperationHandler(FileOperationsModel model, LocationTracker locationTracker,
                                                            ControlApiClient api, HummingBirdDeviceStateModel deviceModel,
                                                            FileExplorerModel explorerModel, AppPreferences settings,
                                                            FileChangesInteractor fileExplorerViewModel,
                                                            FileStateInteractor fileSelectionModel, FileBrowsingInteractor presenter) {
    // Arguments are reordered for the constructor: api is passed before locationTracker, and
    // explorerModel before deviceModel, so keep this mapping when either signature changes. Names
    // such as fileExplorerViewModel, fileSelectionModel and presenter do not match their types, so
    // go by the types.
    return new ModeAwareOperationHandler(model, api, locationTracker, explorerModel, deviceModel, settings,
            fileExplorerViewModel, fileSelectionModel, presenter);

  }

  RotateFileOperationHandler provideRotateFileOperationHandler(FileOperationsModel model,
                                                         FileExplorerModel explorerModel, RotateFileProcessor fileOperationsSorter,
                                                         StorageAccessManager accessManager, FileChangesInteractor fileChangesInteractor,
                                                         FileBrowsingInteractor fileExplorerPresenter) {
    // The RotateFileProcessor arrives under the name fileOperationsSorter and is passed third,
    // after the explorer model. The two interactors are passed last, in declared order.
    return new RotateFileOperationHandler(model, explorerModel, fileOperationsSorter, accessManager,
            fileChangesInteractor, fileExplorerPresenter);
  }

  DeleteOperationHandler provideDeleteOperationHandler(FileOperationsModel model,
                                                    DeleteFileOperationProcessor fileOperationsProcessor, StorageAccessManager accessManager) {
    // The delete, rename and make-folder handlers share one shape: the model, their own processor,
    // then StorageAccessManager last.
    return new DeleteOperationHandler(model, fileOperationsProcessor, accessManager);
  }

  CacheOperationHandler provideCacheOperationHandler(FileOperationsModel model,
                                                        LocalCopyMoveFileOperationsProcessor fileOperationsProcessor) {
    return new CacheOperationHandler(model, fileOperationsProcessor);
  }

  RenameOperationHandler provideRenameOperationHandler(FileOperationsModel model,
                                                     RenameFileOperationProcessor fileOperationsProcessor, StorageAccessManager accessManager) {
    return new RenameOperationHandler(model, fileOperationsProcessor, accessManager);
  }

  MakeFolderOperationHandler provideMakeFolderOperationHandler(FileOperationsModel model,
                                                        MakeFolderOperationProcessor fileOperationsProcessor, StorageAccessManager accessManager) {
    return new MakeFolderOperationHandler(model, fileOperationsProcessor, accessManager);
  }

  VirtualFileOperationsHandler provideVirtualFileOperationsHandler(FileOperationsModel model, FileCopyTask fileCopyTask) {
    // The virtual-file handler is driven by a FileCopyTask rather than a processor and takes no
    // StorageAccessManager.
    return new VirtualFileOperationsHandler(model, fileCopyTask);
  }

  SaveFileOperationsHandler provideSaveFileOperationsHandler(FileOperationsModel model, FileOperationRunner fileOperationRunner) {
    // This is the only handler here built from FileOperationRunner.
    return new SaveFileOperationsHandler(model, fileOperationRunner);
  }

}
