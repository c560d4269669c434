/*
 * Tracks job offers for removable USB and SD sources and publishes them. loadOffers fetches the
 * suppressed-device set and, on success or failure, runs updateOffers. updateOffers hides offers
 * for devices that are no longer listed and decides whether each new device gets a CLONE or an
 * INGEST offer. Every show or hide goes through updateJobState, which keeps the visible offer list
 * in jobStatesSubject and emits each individual change on jobStateUpdatesSubject. openableSources
 * records which devices already have an offer, so a device is not offered again while it stays
 * listed. featureFlags and deviceRepository must be injected before loadOffers is called.
 */
package app.fenbelor;

import android.text.TextUtils;

import app.device.RequestManager;
import com.selnobex.eagle_eye.app.domain.model.dto.StoreStringSet;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import app.hummingbird.CacheModule;
import app.image.helper.FileOperationUtils;
import app.prefs.AppPreferences;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobOfferInteractor {
    private static final Logger logger = LoggerFactory.getLogger("JobOfferInteractor");

    /**
     * Package-visible and filled by JobOfferInteractorMembersInjector after the empty constructor
     * runs; updateOffers reads featureFlags and loadOffers reads deviceRepository.
     */
    AppPreferences featureFlags;
    CacheModule deviceRepository;

    /**
     * Receives one JobState for each updateJobState call, whether or not the list changed.
     */
    private final no.c_2<JobState> jobStateUpdatesSubject = no.c_2.m1();
    /**
     * Holds the list of shown offers, starting empty; it is only ever replaced with a fresh copy.
     */
    private final no.a_2<List<JobState>> jobStatesSubject = no.a_2.n1(Collections.emptyList());

    /**
     * Keyed by device id in updateOffers; an entry means the device already got an offer and is
     * skipped on later loads.
     */
    private final Map<String, OpenableSource> openableSources = new HashMap<>();
    private final RequestManager suppressedDevicesStore = new RequestManager();

    JobOfferInteractor() {
    }

    // ================
    // UPDATE INTERNALS
    // ================

    private void updateOffers(List<FileSource> fileSources,
                              List<String> suppressedDevices) {
        final boolean featureAllowed = featureFlags.isBackupFeature();

        // The first HUMMINGBIRD source in the list is the reference passed to hasLargeUsbVolume
        // for every removable source.
        final FileSource hbSource = CollectionUtils.findFirst(fileSources, JobOfferInteractor::isHummingbirdSource);

        // hide offers for devices that are no longer in the list
        CollectionUtils.retainMatching(openableSources.entrySet(), entry -> hideMissingSource(fileSources, entry));

        for (FileSource s : fileSources) {
            if (s.getType() != OpenableSource.Type.USB && s.getType() != OpenableSource.Type.SD) {
                continue;
            }

            // Devices that already hold an offer are not reconsidered.
            if (openableSources.containsKey(s.getDeviceId())) {
                continue;
            }

            JobState.Type type = null;
            // A source counts as large and removable only when the backup feature is on,
            // hasLargeUsbVolume reports true against the hummingbird source, and the source is
            // either a clone target or absent from the suppressed list, which is looked up by
            // getId.
            final boolean isLargeRemovable = featureAllowed && FileOperationUtils.hasLargeUsbVolume(s, hbSource)
                && (s.isCloneTarget() || !suppressedDevices.contains(s.getId()));

            // Some examples: with the feature off, a source that is not a clone target gets
            // INGEST. A large, unsuppressed source with totalUsed 500 gets CLONE. A large source
            // with totalUsed -1, or a clone target that is not large, gets no offer and no map
            // entry, so the next load considers it again.
            if (isLargeRemovable && s.getTotalUsed() != -1L) {
                type = JobState.Type.CLONE;
            } else if (!s.isCloneTarget() && !isLargeRemovable) {
                type = JobState.Type.INGEST;
            }

            if (type != null) {
                openableSources.put(s.getDeviceId(), s);
                updateJobState(new JobState(s, type, JobState.State.SHOW));
            }
        }
    }

    private void onSuppressedDevicesLoaded(List<FileSource> sourceList, StoreStringSet setData) {
        // The loaded set is copied into a list for the contains lookups in updateOffers.
        updateOffers(sourceList, new ArrayList<>(setData));
    }

    private void onSuppressedDevicesError(List<FileSource> sourceList, Throwable throwable) {
        logger.warn("Error while loading suppressed devices: ", throwable);
        // A failed load still computes offers, treating no device as suppressed.
        updateOffers(sourceList, Collections.emptyList());
    }

    private static Boolean isHummingbirdSource(FileSource fileSource) {
        return fileSource.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    /**
     * Used as the retainMatching predicate. It returns true to keep an entry whose key matches a
     * listed device id (TextUtils.equals also matches two nulls), and for a missing device it
     * first emits a HIDE for that source.
     */
    private Boolean hideMissingSource(List<FileSource> fileSources,
                                      Map.Entry<String, OpenableSource> openableSourceEntry) {
        boolean stillPresent = false;
        for (FileSource source : fileSources) {
            if (TextUtils.equals(openableSourceEntry.getKey(), source.getDeviceId())) {
                stillPresent = true;
                break;
            }
        }

        if (!stillPresent) {
            // mark openable source to clean it (if present) from proper proposals
            updateJobState(new JobState(openableSourceEntry.getValue(), JobState.State.HIDE));
        }

        return stillPresent;
    }

    /**
     * Mark job offer as visible while we expect it to be visible and mark job as hidden when we are
     * going to remove it
     *
     * @param jobState job state that should be visible while job offer is displayed to the user
     */
    private void updateJobState(JobState jobState) {
        // Works on a copy, so the list published earlier is never changed; offers are matched by
        // device id.
        final List<JobState> offers = new ArrayList<>(jobStatesSubject.p1());
        JobState state = null;
        for (JobState offer : offers) {
            if (TextUtils.equals(offer.getDeviceId(), jobState.getDeviceId())) {
                state = offer;
                break;
            }
        }

        boolean hasChanged = false;

        // SHOW adds only when the device has no offer yet, and HIDE removes only an existing
        // offer, so repeated SHOW or HIDE calls leave the list unchanged.
        switch (jobState.getState()) {
            case SHOW:
                if (state == null) {
                    logger.debug("updateJobState ADD: {}", jobState);
                    offers.add(jobState);
                    hasChanged = true;
                }
                break;
            case HIDE:
                if (state != null) {
                    logger.debug("updateJobState REMOVE: {}", state);
                    offers.remove(state);
                    hasChanged = true;
                }
                break;
        }

        // The list subject is updated only on a real change, and always with a new list instance.
        if (hasChanged) {
            jobStatesSubject.c(new ArrayList<>(offers));
        }

        // Every call emits a new JobState built from the request, even when the list did not
        // change, so update subscribers can see repeats.
        jobStateUpdatesSubject.c(new JobState(jobState.getOpenableSource(), jobState.getJobType(), jobState.getState()));
    }

    // ===========
    // UPDATE API
    // ===========

    public void loadOffers(List<FileSource> fileSources) {
        // Offers are computed in the callbacks, not here; fileSources is captured and used once
        // the suppressed set or an error arrives.
        suppressedDevicesStore.subscribeWithError(deviceRepository.getSuppressedDevices(),
            setData -> onSuppressedDevicesLoaded(fileSources, setData),
            error -> onSuppressedDevicesError(fileSources, error)
        );
    }

    public void onJobDisappeared(JobState jobState) {
        logger.debug("Job offer {} is disappeared", jobState);
        // Changes the caller's JobState to HIDE before removing it. The device stays in
        // openableSources, so updateOffers will not offer it again until it leaves the source list
        // or clearJobOffers runs.
        jobState.updateState(JobState.State.HIDE);
        updateJobState(jobState);
    }

    // ====================
    // GETTERS AND SETTERS
    // ====================

    public List<JobState> getJobStates() {
        // Returns p1() only when r1() is true; otherwise it returns an empty list.
        return jobStatesSubject.r1() ? jobStatesSubject.p1() : Collections.emptyList();
    }

    public void addOpenableSource(OpenableSource openableSource) {
        // Keyed by getId(), whereas updateOffers keys entries by getDeviceId(); any present key
        // blocks new offers for that key.
        openableSources.put(openableSource.getId(), openableSource);
    }

    public xn.e_2<List<JobState>> observeJobStates() {
        return jobStatesSubject.b();
    }

    public xn.e_2<JobState> observeJobStateUpdates() {
        return jobStateUpdatesSubject.b().u();
    }

    public void clearJobOffers() {
        // Hides every tracked offer first, then empties the map so that the next loadOffers can
        // offer every device anew.
        for (Map.Entry<String, OpenableSource> entry : openableSources.entrySet()) {
            updateJobState(new JobState(entry.getValue(), JobState.State.HIDE));
        }

        openableSources.clear();
    }

}
