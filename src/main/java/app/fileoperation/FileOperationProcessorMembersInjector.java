/*
 * Static setters that write each dependency into FileOperationProcessor's protected fields, used
 * by CopyMoveProcessorFactory right after it creates a task. Each setter assigns its argument
 * directly, with no check, so a null provider result stays null in the processor. Several field
 * names differ from their types: StorageAccessManager goes into operationStore,
 * FileNameConflictsManager into fileChangeNotifier, FileChangesInteractor into preprocessSettings,
 * FileStateInteractor into sessionStore and FileBrowsingInteractor into pathSettings.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import app.webdav.WebDavFileManager;

import pk.a_2;

public final class FileOperationProcessorMembersInjector
    implements a_2<FileOperationProcessor> {
  public static void setLocalSource(
      FileOperationProcessor instance, LocalFileManager localSource) {
    instance.localSource = localSource;
  }

  /**
   * remoteSource is the fallback in resolveSource for any type other than LOCAL or VIRTUAL.
   */
  public static void setRemoteSource(
      FileOperationProcessor instance, WebDavFileManager remoteSource) {
    instance.remoteSource = remoteSource;
  }

  public static void setCacheDatabase(
      FileOperationProcessor instance, VirtualFileManager cacheDatabase) {
    instance.cacheDatabase = cacheDatabase;
  }

  public static void setLocalCacheSource(
      FileOperationProcessor instance, ContentFileManager localCacheSource) {
    instance.localCacheSource = localCacheSource;
  }

  public static void setExplorerModel(
      FileOperationProcessor instance, FileExplorerModel explorerModel) {
    instance.explorerModel = explorerModel;
  }

  public static void setOperationsModel(
      FileOperationProcessor instance, FileOperationsModel operationsModel) {
    instance.operationsModel = operationsModel;
  }

  /**
   * The copy/move processor starts every run with operationStore.createModifyCompletable.
   */
  public static void setOperationStore(
      FileOperationProcessor instance, StorageAccessManager operationStore) {
    instance.operationStore = operationStore;
  }

  public static void setFileChangeNotifier(
      FileOperationProcessor instance, FileNameConflictsManager fileChangeNotifier) {
    instance.fileChangeNotifier = fileChangeNotifier;
  }

  public static void setPreprocessSettings(
      FileOperationProcessor instance, FileChangesInteractor preprocessSettings) {
    instance.preprocessSettings = preprocessSettings;
  }

  public static void setSessionStore(
      FileOperationProcessor instance, FileStateInteractor sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void setPathSettings(
      FileOperationProcessor instance, FileBrowsingInteractor pathSettings) {
    instance.pathSettings = pathSettings;
  }
}
