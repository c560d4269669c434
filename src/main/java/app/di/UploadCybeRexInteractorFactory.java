/*
 * Keeps one Provider per dependency and, on each get(), reads all seven and passes the values
 * along with the ServiceModule to provideCybeRexInteractor. create and the constructor only store
 * providers, so no provider is read until get() or provideFromProviders runs. Nothing is cached,
 * so each get() returns whatever the module method builds from freshly read inputs.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.dao.VirtualFileDao;

import app.explorer.FileBrowsingInteractor;


import app.fenbelor.CybeRexInteractor;

import app.manager.FileNameConflictsManager;

import app.solnenia.CybeRexBackupRepository;
import app.solnenia.CybeRexExporter;

import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Builds the CybeRexInteractor through ServiceModule.provideCybeRexInteractor from seven dependencies.
 * These include the same VirtualFileDao and CybeRexBackupRepository types that
 * UploadCybeRexBackupInteractorFactory takes.
 */
public final class UploadCybeRexInteractorFactory implements Factory<CybeRexInteractor> {
    /**
     * Used only as the receiver of provideCybeRexInteractor.
     */
    private final ServiceModule module;

    /**
     * Field names do not follow the types: pageProvider yields the VirtualFileDao, sessionProvider
     * the FileBrowsingInteractor, fileStoreProvider the FileNameConflictsManager, opsProvider the
     * CybeRexBackupRepository and extraOpsProvider the CybeRexExporter, so match by type when
     * rewiring.
     */
    private final Provider<VirtualFileDao> pageProvider;

    private final Provider<FileBrowsingInteractor> sessionProvider;

    private final Provider<FileExplorerModel> explorerModelProvider;

    private final Provider<FileNameConflictsManager> fileStoreProvider;

    private final Provider<CybeRexBackupRepository> opsProvider;

    private final Provider<CybeRexExporter> extraOpsProvider;

    private final Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider;

    /**
     * The seven dependencies appear in one fixed order in the constructor, create,
     * provideFromProviders and provideCybeRexInteractor. Keep them aligned.
     */
    public UploadCybeRexInteractorFactory(ServiceModule module, Provider<VirtualFileDao> pageProvider,
            Provider<FileBrowsingInteractor> sessionProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileNameConflictsManager> fileStoreProvider,
            Provider<CybeRexBackupRepository> opsProvider,
            Provider<CybeRexExporter> extraOpsProvider,
            Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
        this.module = module;
        this.pageProvider = pageProvider;
        this.sessionProvider = sessionProvider;
        this.explorerModelProvider = explorerModelProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.opsProvider = opsProvider;
        this.extraOpsProvider = extraOpsProvider;
        this.hummingBirdStateProvider = hummingBirdStateProvider;
    }

    /**
     * Static entry point equivalent to the constructor, passing the arguments through unchanged.
     */
    public static UploadCybeRexInteractorFactory create(ServiceModule module,
            Provider<VirtualFileDao> pageProvider, Provider<FileBrowsingInteractor> sessionProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileNameConflictsManager> fileStoreProvider,
            Provider<CybeRexBackupRepository> opsProvider,
            Provider<CybeRexExporter> extraOpsProvider,
            Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
        return new UploadCybeRexInteractorFactory(module, pageProvider, sessionProvider, explorerModelProvider, fileStoreProvider, opsProvider, extraOpsProvider, hummingBirdStateProvider);
    }

    /**
     * Lets a caller build the interactor from providers without holding a factory instance.
     */
    public static CybeRexInteractor provideFromProviders(ServiceModule instance,
            Provider<VirtualFileDao> pageProvider, Provider<FileBrowsingInteractor> sessionProvider,
            Provider<FileExplorerModel> explorerModelProvider,
            Provider<FileNameConflictsManager> fileStoreProvider,
            Provider<CybeRexBackupRepository> opsProvider,
            Provider<CybeRexExporter> extraOpsProvider,
            Provider<HummingBirdDeviceStateModel> hummingBirdStateProvider) {
        // Providers are read left to right, from pageProvider to hummingBirdStateProvider, so any
        // side effect of an earlier get() happens before later ones; if one get() throws, the
        // providers after it stay unread and no interactor is built.
        return provideCybeRexInteractor(instance, pageProvider.get(), sessionProvider.get(), explorerModelProvider.get(), fileStoreProvider.get(), opsProvider.get(), extraOpsProvider.get(), hummingBirdStateProvider.get());
    }

    /**
     * Takes already resolved values, so a caller holding the seven instances can skip the
     * providers entirely.
     */
    public static CybeRexInteractor provideCybeRexInteractor(ServiceModule instance,
            VirtualFileDao page, FileBrowsingInteractor session,
            FileExplorerModel explorerModel, FileNameConflictsManager fileStore,
            CybeRexBackupRepository ops, CybeRexExporter extraOps,
            HummingBirdDeviceStateModel hummingBirdState) {
        // The positional order here must match provideCybeRexInteractor. The result goes to d_2.c with
        // the non-@Nullable message.
        return d_2.c(instance.provideCybeRexInteractor(page, session, explorerModel, fileStore, ops, extraOps, hummingBirdState), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Passes the stored fields in the same order the constructor received them.
     */
    @Override
    public CybeRexInteractor get() {
        return provideFromProviders(module, pageProvider, sessionProvider, explorerModelProvider, fileStoreProvider, opsProvider, extraOpsProvider, hummingBirdStateProvider);
    }
}
