/*
 * Opens the virtual volumes of the local device's file storage as background work under the key
 * "loading_files_tag". loadFrom builds the chain in buildMediaObservable and attaches
 * retryFunction through r. It then hands the result to BackupRepository.executeCompletable with a
 * success log and an error log. isLoading reports whether work under that same key is active. Each
 * error is logged by retryHandler before retryDelay maps it to a 5000 ms value.
 */
package app.fenbelor;

import app.data.FileLister;

import app.device.BackupRepository;


import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;
import rx.functions.Func1;
import xn.b_2;
import xn.e_2;

public class MediaScannerInteractor {
    private final BackupRepository taskRunner;
    private final VirtualLoaderInteractor repository;
    private final LocalDeviceStateModel deviceState;
    private final Logger logger = LoggerFactory.getLogger("MediaScannerInteractor");

    public MediaScannerInteractor(VirtualLoaderInteractor repository, LocalDeviceStateModel deviceState, BackupRepository taskRunner) {
        this.repository = repository;
        this.deviceState = deviceState;
        this.taskRunner = taskRunner;
    }

    /**
     * Starts from the local file storage and runs it through a chain that uses volumesOf,
     * isVirtual, a class token for OpenableSource and openSourceObservable. The source passed to
     * openSource therefore comes from a VIRTUAL volume.
     */
    private b_2 buildMediaObservable(FileLister fileLister) {
        return e_2.W(deviceState.getLocalFileStorage())
                .I(MediaScannerInteractor::volumesOf)
                .F(MediaScannerInteractor::isVirtual)
                .e(OpenableSource.class)
                .J(source -> openSourceObservable(fileLister, source))
                .b1();
    }

    private static e_2<VolumeDto> volumesOf(FileSource source) {
        return e_2.P(source.getVolumes());
    }

    private static Boolean isVirtual(VolumeDto dto) {
        return dto.getType() == OpenableSource.Type.VIRTUAL;
    }

    /**
     * A null fileLister, which is what load() passes, goes to loadSource. Otherwise the lister
     * drives fillVirtualFiles with its flag set to false.
     */
    private void openSource(FileLister fileLister, OpenableSource source) {
        if (fileLister != null) {
            repository.fillVirtualFiles(fileLister, source, false);
        } else {
            repository.loadSource(source);
        }
    }

    private b_2 openSourceObservable(FileLister fileLister, OpenableSource source) {
        return b_2.l(() -> openSource(fileLister, source));
    }

    private void logRetryError(Throwable throwable) {
        logger.warn("Error: {}, try again...", throwable.getMessage());
    }

    /**
     * The throwable is ignored. Every error maps to the same fixed 5000 ms call, so retries are
     * spaced evenly with no backoff and no retry limit in this code.
     */
    private static e_2 retryDelay(Throwable throwable) {
        return e_2.Y0(5000L, TimeUnit.MILLISECONDS);
    }

    private e_2 retryHandler(e_2<? extends Throwable> errors) {
        return errors
                .z((Action1<Throwable>) this::logRetryError)
                .I(MediaScannerInteractor::retryDelay);
    }

    private void logUpdated() {
        logger.debug("Media files updated");
    }

    private void logLoadError(Throwable throwable) {
        logger.warn("Error while loading media files: ", throwable);
    }

    private Func1<e_2<? extends Throwable>, e_2<?>> retryFunction() {
        return this::retryHandler;
    }

    /**
     * This key must stay the same as the one in loadFrom, or isLoading would report unrelated
     * work.
     */
    public boolean isLoading() {
        return taskRunner.isActiveKey("loading_files_tag");
    }

    public void load() {
        loadFrom(null);
    }

    /**
     * Passing null here is the same as calling load(); a non-null lister selects the
     * fillVirtualFiles path in openSource.
     */
    public void loadFrom(FileLister fileLister) {
        taskRunner.executeCompletable("loading_files_tag",
                buildMediaObservable(fileLister).r(retryFunction()),
                this::logUpdated,
                this::logLoadError);
    }
}
