/*
 * Builds a CybeRexInteractor on demand by resolving seven injected providers and handing their
 * values, with the module, to MainServiceModule.provideCybeRexInteractor. The constructor and
 * create only store the providers, so nothing is resolved until get runs. get passes the stored
 * fields to proxyProvideCybeRexInteractor, which calls get on each provider and forwards the plain
 * values to provideCybeRexInteractor. That method invokes the module method and passes its result
 * through d_2.c together with a null-return message.
 */
package app.di;

import app.dao.VirtualFileDao;
import app.explorer.FileBrowsingInteractor;
import app.manager.FileNameConflictsManager;
import app.fenbelor.CybeRexInteractor;
import app.solnenia.CybeRexBackupRepository;
import app.solnenia.CybeRexExporter;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the CybeRexInteractor from MainServiceModule.provideCybeRexInteractor. It combines
 * file-browsing, explorer, name-conflict, backup, export and device-state dependencies.
 */
public final  class CybeRexInteractorFactory implements Factory<CybeRexInteractor> {
  /**
   * Module instance whose provideCybeRexInteractor method builds the result; it is kept as given
   * and reused on every get call.
   */
  private final MainServiceModule module;

  /**
   * Provider of the VirtualFileDao, forwarded first after the module; like the other providers it
   * is held rather than resolved, so each get asks it again.
   */
  private final Provider<VirtualFileDao> pathSource;

  private final Provider<FileBrowsingInteractor> navigatorSource;

  private final Provider<FileExplorerModel> explorerModel;

  private final Provider<FileNameConflictsManager> listSource;

  private final Provider<CybeRexBackupRepository> sortSource;

  private final Provider<CybeRexExporter> filterSource;

  private final Provider<HummingBirdDeviceStateModel> deviceState;

  /**
   * Stores each argument in the field of the same name without calling any provider or checking
   * for null, so a null provider only fails when get dereferences it.
   */
  public CybeRexInteractorFactory(MainServiceModule module, Provider<VirtualFileDao> pathSource,
      Provider<FileBrowsingInteractor> navigatorSource, Provider<FileExplorerModel> explorerModel,
      Provider<FileNameConflictsManager> listSource, Provider<CybeRexBackupRepository> sortSource,
      Provider<CybeRexExporter> filterSource, Provider<HummingBirdDeviceStateModel> deviceState) {
    this.module = module;
    this.pathSource = pathSource;
    this.navigatorSource = navigatorSource;
    this.explorerModel = explorerModel;
    this.listSource = listSource;
    this.sortSource = sortSource;
    this.filterSource = filterSource;
    this.deviceState = deviceState;
  }

  /**
   * Each call resolves all seven providers again and invokes the module method once; whether
   * repeated calls yield the same object depends on those providers and the module.
   */
  @Override
  public CybeRexInteractor get() {
    return proxyProvideCybeRexInteractor(module, pathSource, navigatorSource, explorerModel, listSource, sortSource, filterSource, deviceState);
  }

  /**
   * Static entry point equivalent to the constructor, taking the same argument order.
   */
  public static CybeRexInteractorFactory create(MainServiceModule module,
      Provider<VirtualFileDao> pathSource, Provider<FileBrowsingInteractor> navigatorSource,
      Provider<FileExplorerModel> explorerModel, Provider<FileNameConflictsManager> listSource,
      Provider<CybeRexBackupRepository> sortSource, Provider<CybeRexExporter> filterSource,
      Provider<HummingBirdDeviceStateModel> deviceState) {
    return new CybeRexInteractorFactory(module, pathSource, navigatorSource, explorerModel, listSource, sortSource, filterSource, deviceState);
  }

  public static CybeRexInteractor proxyProvideCybeRexInteractor(MainServiceModule instance,
      Provider<VirtualFileDao> pathSource, Provider<FileBrowsingInteractor> navigatorSource,
      Provider<FileExplorerModel> explorerModel, Provider<FileNameConflictsManager> listSource,
      Provider<CybeRexBackupRepository> sortSource, Provider<CybeRexExporter> filterSource,
      Provider<HummingBirdDeviceStateModel> deviceState) {
    // Arguments are evaluated left to right, so the providers are asked in declaration order,
    // pathSource first and deviceState last; if one throws, the later ones are never called and
    // the module method is not reached.
    return provideCybeRexInteractor(instance, pathSource.get(), navigatorSource.get(), explorerModel.get(), listSource.get(), sortSource.get(), filterSource.get(), deviceState.get());
  }

  /**
   * Arguments bind by position. listSource is the FileNameConflictsManager, sortSource the
   * CybeRexBackupRepository and filterSource the CybeRexExporter. The types are all
   * distinct, so a reorder fails to compile. The message states that provideCybeRexInteractor must not
   * return null.
   */
  public static CybeRexInteractor provideCybeRexInteractor(MainServiceModule instance,
      VirtualFileDao pathSource, FileBrowsingInteractor navigatorSource,
      FileExplorerModel explorerModel, FileNameConflictsManager listSource,
      CybeRexBackupRepository sortSource, CybeRexExporter filterSource,
      HummingBirdDeviceStateModel deviceState) {
    // The module is the receiver rather than an argument, and the seven resolved values are passed
    // on in the order they arrived.
    return d_2.c(
        instance.provideCybeRexInteractor(pathSource, navigatorSource, explorerModel, listSource, sortSource, filterSource, deviceState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
