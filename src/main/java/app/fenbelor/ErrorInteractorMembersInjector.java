/*
 * Static setters that assign collaborators directly into the package-visible fields of a
 * FilesInteractor, one setter per field. They cover the file name conflicts manager, the device
 * state, the local, virtual and WebDAV file managers, the local files helper, the backup
 * repository and the virtual loader interactor. Each writes a different field, so the order of
 * calls does not matter.
 */
package app.fenbelor;

import app.device.LocalFilesHelper;
import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import app.explorer.di.LocalFileManager;
import app.manager.FileNameConflictsManager;
import app.solnenia.CybeRexBackupRepository;
import app.webdav.WebDavFileManager;

public final class ErrorInteractorMembersInjector implements pk.a_2<FilesInteractor> {

  public static void injectFieldF(FilesInteractor instance, FileNameConflictsManager fileRepository) {
    // Each setter assigns its argument as is, with no null check, so calling one again replaces
    // the earlier value.
    instance.fileRepository = fileRepository;
  }

  public static void injectDeviceState(FilesInteractor instance, HummingBirdDeviceStateModel deviceState) {
      instance.deviceState = deviceState;
  }

  public static void injectFieldB(FilesInteractor instance, LocalFileManager localSource) {
    instance.localSource = localSource;
  }

  public static void injectFieldH(FilesInteractor instance, LocalFilesHelper deviceCommands) {
    instance.deviceCommands = deviceCommands;
  }

  public static void injectFieldG(FilesInteractor instance, CybeRexBackupRepository cybeRexProvider) {
    instance.cybeRexProvider = cybeRexProvider;
  }

  public static void injectFieldD(FilesInteractor instance, VirtualFileManager virtualSource) {
    instance.virtualSource = virtualSource;
  }

  public static void injectFieldE(FilesInteractor instance, VirtualLoaderInteractor stateManager) {
    instance.stateManager = stateManager;
  }

  public static void injectFieldC(FilesInteractor instance, WebDavFileManager remoteSource) {
    instance.remoteSource = remoteSource;
  }

}
