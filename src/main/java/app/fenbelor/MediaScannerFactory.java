/*
 * Builds a MediaScannerInteractor from providers for a VirtualLoaderInteractor, a
 * LocalDeviceStateModel and a BackupRepository. The providers are kept, and every get() asks each
 * of them again. The field names do not match the types they hold: repositoryProvider supplies the
 * VirtualLoaderInteractor and taskRunnerProvider supplies the BackupRepository.
 */
package app.fenbelor;

import app.device.BackupRepository;

import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaScannerFactory implements Factory<MediaScannerInteractor> {
    private final Provider<VirtualLoaderInteractor> repositoryProvider;
    private final Provider<LocalDeviceStateModel> stateModelProvider;
    private final Provider<BackupRepository> taskRunnerProvider;

    /**
     * The providers are stored without null checks. A null provider fails only once get() or
     * newInstance uses it.
     */
    public MediaScannerFactory(Provider<VirtualLoaderInteractor> repositoryProvider,
                               Provider<LocalDeviceStateModel> stateModelProvider,
                               Provider<BackupRepository> taskRunnerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.stateModelProvider = stateModelProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    public static MediaScannerFactory create(Provider<VirtualLoaderInteractor> repositoryProvider,
                                             Provider<LocalDeviceStateModel> stateModelProvider,
                                             Provider<BackupRepository> taskRunnerProvider) {
        return new MediaScannerFactory(repositoryProvider, stateModelProvider, taskRunnerProvider);
    }

    /**
     * Resolves each provider in argument order and passes the results to the
     * MediaScannerInteractor constructor in the same order (loader, device state, task runner).
     * Swapping any two arguments would mismatch the constructor parameters.
     */
    public static MediaScannerInteractor newInstance(Provider<VirtualLoaderInteractor> repositoryProvider,
                                                     Provider<LocalDeviceStateModel> stateModelProvider,
                                                     Provider<BackupRepository> taskRunnerProvider) {
        return new MediaScannerInteractor(repositoryProvider.get(), stateModelProvider.get(), taskRunnerProvider.get());
    }

    /**
     * Returns a new MediaScannerInteractor on each call.
     */
    @Override
    public MediaScannerInteractor get() {
        return newInstance(repositoryProvider, stateModelProvider, taskRunnerProvider);
    }
}
