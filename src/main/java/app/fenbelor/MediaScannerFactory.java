package app.fenbelor;

import app.device.BackupRepository;

import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import gm.a_2;

import qk.b_2;

/**
 * Builds a new MediaScannerInteractor on each get(); the three providers are resolved only then.
 */
public final class MediaScannerFactory implements b_2<MediaScannerInteractor> {
    private final a_2<VirtualLoaderInteractor> repositoryProvider;
    private final a_2<LocalDeviceStateModel> stateModelProvider;
    private final a_2<BackupRepository> taskRunnerProvider;

    public MediaScannerFactory(a_2<VirtualLoaderInteractor> repositoryProvider,
                               a_2<LocalDeviceStateModel> stateModelProvider,
                               a_2<BackupRepository> taskRunnerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.stateModelProvider = stateModelProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    public static MediaScannerFactory create(a_2<VirtualLoaderInteractor> repositoryProvider,
                                             a_2<LocalDeviceStateModel> stateModelProvider,
                                             a_2<BackupRepository> taskRunnerProvider) {
        return new MediaScannerFactory(repositoryProvider, stateModelProvider, taskRunnerProvider);
    }

    /**
     * Argument order must match the MediaScannerInteractor constructor: loader, then device state,
     * then BackupRepository, which the interactor keeps as its task runner.
     */
    public static MediaScannerInteractor newInstance(a_2<VirtualLoaderInteractor> repositoryProvider,
                                                     a_2<LocalDeviceStateModel> stateModelProvider,
                                                     a_2<BackupRepository> taskRunnerProvider) {
        return new MediaScannerInteractor(repositoryProvider.get(), stateModelProvider.get(), taskRunnerProvider.get());
    }

    @Override
    public MediaScannerInteractor get() {
        return newInstance(repositoryProvider, stateModelProvider, taskRunnerProvider);
    }
}
