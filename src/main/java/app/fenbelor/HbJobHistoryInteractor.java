/*
 * Caches completed ingest and clone job history per JobType and serves it sorted and trimmed.
 * historyByType holds one no.a_2 per type, seeded with an empty list. refreshType fetches finished
 * jobs through ControlApiClient and stores them there through cacheHistory. Refreshes run when the
 * connection reaches INITIATED, on every ingest event and from refreshHistory. A language change
 * re-converts the cached items and stores them back by type. getHistoryForTypes concatenates the
 * cached lists of the requested types, then sorts and limits the result.
 */
package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.model.converter.IngestJobOperationConverter;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.domain.model.converter.HbHistoryConverter;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.util.CallUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.api.ControlApiClient;

import app.prefs.AppPreferences;

public class HbJobHistoryInteractor {
    private static final Logger log = LoggerFactory.getLogger("HBJobHistoryInteractor");

    private final ControlApiClient jobApi;
    private final HbHistoryConverter historyConverter;
    private final IngestJobOperationConverter ingestConverter;

    /**
     * Only INGEST and CLONE are put, in the constructor. Any other JobType finds no entry here and
     * is skipped by cacheHistory and getHistoryForTypes.
     */
    private final Map<JobType, no.a_2<List<HistoryItem>>> historyByType = new HashMap<>();

    private final RequestManager disposables;
    private final AppPreferences settings;

    public enum HistorySortOrder {
        EARLIEST,
        LATEST
    }

    HbJobHistoryInteractor(ControlApiClient jobApi,
                           HummingBirdDeviceStateModel deviceStateModel, SystemResources resources,
                           AppPreferences settings, LanguageInteractor languageInteractor) {
        this.disposables = new RequestManager();
        this.jobApi = jobApi;
        this.settings = settings;
        this.historyConverter = new HbHistoryConverter(resources);
        this.ingestConverter = new IngestJobOperationConverter();

        // Seeding both types with an empty list lets getHistoryForTypes find an entry for them
        // before any fetch has finished.
        historyByType.put(JobType.INGEST, no.a_2.n1(Collections.emptyList()));
        historyByType.put(JobType.CLONE, no.a_2.n1(Collections.emptyList()));

        // All three subscriptions are held by this instance's own RequestManager. Connection
        // states other than INITIATED do not trigger a refresh.
        disposables.subscribeNextOnMain(deviceStateModel.subscribeToConnectionState()
                .F(HbJobHistoryInteractor::isInitiated), this::onConnectionInitiated);
        disposables.subscribeNextOnMain(deviceStateModel.subscribeToIngestEvents(), this::onIngestEvent);
        disposables.subscribeWithErrorOnMain(languageInteractor.observeLanguage(),
                language -> updateLanguages(),
                HbJobHistoryInteractor::logLanguageError);
    }

    private void onConnectionInitiated(HbConnectionStateDto connectionStateDto) {
        refreshOnConnect();
    }

    private void onIngestEvent(Void ingestEvent) {
        refreshOnIngestEvent();
    }

    private static void logLanguageError(Throwable throwable) {
        log.warn("Error while updating language", throwable);
    }

    /**
     * Returns a comparator sign. With EARLIEST, o1 after o2 gives 1 and o1 before o2 gives -1, so
     * older items sort first. LATEST flips both signs, and equal dates give 0.
     */
    private static Integer compareByDate(HistorySortOrder sortOrder, HistoryItem o1, HistoryItem o2) {
        boolean equalDates = o1.getDateTime().equals(o2.getDateTime());
        if (equalDates) {
            return 0;
        }

        boolean iAfterJ = o1.getDateTime().isAfter(o2.getDateTime());
        if (iAfterJ) {
            return sortOrder == HistorySortOrder.EARLIEST ? 1 : -1;
        }
        else {
            return sortOrder == HistorySortOrder.EARLIEST ? -1 : 1;
        }
    }

    /**
     * An entries value of -1 means no limit: the count handed on becomes list.size(), and
     * getAllHistory relies on this. Any other value, such as 3, is handed on as is.
     */
    private static xn.e_2<List<HistoryItem>> sortAndLimit(HistorySortOrder sortOrder, int entries, List<HistoryItem> list) {
        return xn.e_2.P(list)
                .F(CallUtils::isNotNull)
                .H0( (i, j) -> compareByDate(sortOrder, i, j))
                .a0(entries == -1 ? list.size() : entries)
                .c1();
    }

    private void storeHistory(JobType jobType, List<HistoryItem> list) {
       cacheHistory(jobType, list);
    }

    private static void logSaveError(Throwable throwable) {
        log.debug("Error while saving history: ", throwable);
    }

    private static void logLanguageUpdateError(Throwable throwable) {
        log.warn("Error while updating language for history items: ", throwable);
    }

    /**
     * The parameter shadows the field of the same name. The type passed to cacheHistoryOfType
     * comes from its l1().
     */
    private void storeHistoryItems(io.c_2<HistoryItem.Type, HistoryItem> historyByType, ArrayList<HistoryItem> items) {
        cacheHistoryOfType(historyByType.l1(), items);
    }

    /**
     * Builds one ArrayList per group with ArrayList::new and ArrayList::add, then stores it
     * through storeHistoryItems, replacing that type's cached list.
     */
    private xn.e_2<ArrayList<HistoryItem>> updateLanguageAndStore(io.c_2<HistoryItem.Type, HistoryItem> historyByType) {
        return historyByType
                .<ArrayList<HistoryItem>>f(ArrayList<HistoryItem>::new, ArrayList::add)
                .z(items -> storeHistoryItems(historyByType, items));
    }

    private static void logLanguageUpdated(ArrayList<HistoryItem> historyItems) {
        log.debug("Language for history items are updated");
    }

    /**
     * settings.isJobFeature picks the source. The job API path keeps JobOperations with status
     * DONE and converts each with historyConverter. The older path keeps DONE IngestOperations and
     * converts them with ingestConverter, then with historyConverter.
     */
    private xn.e_2<List<HistoryItem>> fetchJobHistory(JobType type) {
        if (useNewJobApi()) {
            return jobApi.getJobsByType(type)
                    .I(xn.e_2::P)
                    .F(HbJobHistoryInteractor::isJobDone)
                    .b0(historyConverter::fromDto)
                    .c1();
        }
        else {
            return jobApi.getIngestOperations()
                    .I(xn.e_2::P)
                    .F(HbJobHistoryInteractor::isIngestDone)
                    .b0(ingestConverter::fromDto)
                    .b0(historyConverter::fromDto)
                    .c1();
        }
    }

    private void cacheHistory(JobType jobType, List<HistoryItem> historyItems) {
        if (historyByType.containsKey(jobType)) {
            historyByType.get(jobType).c(historyItems);
        }
    }

    /**
     * Maps item types onto cache keys: COPY goes to INGEST and CLONE to CLONE. Any other type
     * throws IllegalArgumentException.
     */
    private void cacheHistoryOfType(HistoryItem.Type type, List<HistoryItem> historyItems) {
        JobType jobType;

        switch (type) {
            case COPY:
                jobType = JobType.INGEST;
                break;
            case CLONE:
                jobType = JobType.CLONE;
                break;
            default:
                throw new IllegalArgumentException("JobType for '" + type + "' is not defined");
        }

        cacheHistory(jobType, historyItems);
    }

    private void refreshAllTypes() {
        refreshType(JobType.INGEST);
        refreshType(JobType.CLONE);
    }

    /**
     * A failed fetch is only logged at debug level and leaves that type's cached list as it was.
     */
    private void refreshType(JobType type) {
        disposables.subscribeWithError(fetchJobHistory(type),
                history -> storeHistory(type, history), HbJobHistoryInteractor::logSaveError);
    }

    /**
     * Takes one value from each cached list and re-converts every item with
     * historyConverter.updateLanguage. It keys the results by HistoryItem.getType and writes each
     * group back. A type with no items yields no group, so its cache is not rewritten.
     */
    private void updateLanguages() {
        disposables.subscribeWithError(xn.e_2.k(getCachedHistory(JobType.INGEST).S0(1),
                        getCachedHistory(JobType.CLONE).S0(1))
                .I(xn.e_2::P)
                .b0(historyConverter::updateLanguage)
                .S(HistoryItem::getType)
                .I(this::updateLanguageAndStore),
                HbJobHistoryInteractor::logLanguageUpdated,
                HbJobHistoryInteractor::logLanguageUpdateError);
    }

    /**
     * Each argument is cast to a Collection of HistoryItem and appended in argument order.
     * getHistoryForTypes passes the cached lists of the chosen types.
     */
    private List<HistoryItem> concatHistory(Object... others) {
        List<HistoryItem> result = new ArrayList<>();
        for (Object other: others) {
            result.addAll((Collection<HistoryItem>)other);
        }

        return result;
    }

    /**
     * Returns the cached history subject for the given job type, or an empty observable.
     */
    private xn.e_2<List<HistoryItem>> getCachedHistory(JobType jobType) {
        no.a_2<List<HistoryItem>> cached = historyByType.get(jobType);
        if (cached != null) {
            return cached;
        }

        return xn.e_2.D();
    }

    private void refreshOnConnect() {
        refreshAllTypes();
    }

    private void refreshOnIngestEvent() {
        refreshAllTypes();
    }

    private boolean useNewJobApi() {
        return settings.isJobFeature();
    }

    private static Boolean isJobDone(JobOperation jobOperation) {
        return jobOperation.getStatus() == JobStatus.DONE;
    }

    private static Boolean isIngestDone(IngestOperation ingestOperation) {
        return ingestOperation.getStatus() == IngestStatus.DONE;
    }

    private static Boolean isInitiated(HbConnectionStateDto connectionState) {
        return connectionState.getState() == HbConnectionStateDto.State.INITIATED;
    }

    /**
     * Looks up a single type; a type with no entry in historyByType gets the empty result from
     * getHistoryForTypes.
     */
    public xn.e_2<List<HistoryItem>> getHistory(JobType jobType, HistorySortOrder sortOrder, int entries) {
        return getHistoryForTypes(Collections.singletonList(jobType), sortOrder, entries);
    }

    public xn.e_2<List<HistoryItem>> getAllHistory(HistorySortOrder sortOrder) {
        return getHistoryForTypes(historyByType.keySet(), sortOrder, -1);
    }

    /**
     * Types are taken in the map's key order, not the order of jobTypes, and duplicates in
     * jobTypes have no effect. If no requested type has an entry, xn.e_2.D() is returned instead
     * of a merged list.
     */
    public xn.e_2<List<HistoryItem>> getHistoryForTypes(Collection<JobType> jobTypes, HistorySortOrder sortOrder, int entries) {
        List<no.a_2<List<HistoryItem>>> historyToMerge = new ArrayList<>();
        for (JobType key : historyByType.keySet()) {
            if (jobTypes.contains(key)) {
                historyToMerge.add(historyByType.get(key));
            }
        }

        if (!historyToMerge.isEmpty()) {
            return xn.e_2.g(historyToMerge, this::concatHistory)
                    .I(it -> sortAndLimit(sortOrder, entries, it))
                    .n0().b();
        }

        return xn.e_2.D();
    }

    /**
     * Follows the same isJobFeature switch as fetchJobHistory. It calls getStopCompletable for the
     * job API and getInitCompletable otherwise, and hands each refreshAllTypes.
     */
    public xn.b_2 refreshHistory() {
        if (useNewJobApi()) {
            return jobApi.getStopCompletable()
                    .i(this::refreshAllTypes);
        }
        else {
            return jobApi.getInitCompletable()
                    .i(this::refreshAllTypes);
        }
    }

}
