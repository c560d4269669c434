/*
 * Refreshes the local device state, then rebuilds the other state model's file source list and
 * publishes it. Each local source is replaced by the freshly read local file storage. Non-local
 * sources keep their objects and positions.
 */
package app.explorer.di;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import app.util.SourceChecks;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SdCardManager {
    protected final Logger logger = LoggerFactory.getLogger("SdCardManager");

    private final LocalDeviceStateModel localDeviceState;
    private final HummingBirdDeviceStateModel hummingBirdState;

    SdCardManager(
            LocalDeviceStateModel localDeviceState,
            HummingBirdDeviceStateModel hummingBirdState
    ) {
        this.localDeviceState = localDeviceState;
        this.hummingBirdState = hummingBirdState;
    }

    public void updateSdCardVolumes() {
        logger.debug("updateLocalSdCardVolumes");
        // Must run first so that getLocalFileStorage below returns the refreshed storage rather
        // than the earlier one.
        localDeviceState.updateLocalDevice();
        List<FileSource> fileSources = hummingBirdState.getFileSources();
        List<FileSource> updatedSources = new ArrayList<>();
        for (FileSource source : fileSources) {
            if (!SourceChecks.isLocalSource(source)) {
                updatedSources.add(source);
            } else {
                // Every local entry maps to the same storage object, so a list with two local
                // sources yields two references to that one object.
                updatedSources.add(
                        localDeviceState.getLocalFileStorage()
                );
            }
        }
        hummingBirdState.notifyFileSourcesChanged(updatedSources);
    }
}
