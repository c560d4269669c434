/*
 * Keeps firmware labels in step between FirmwareUpgradeRepository, the local FirmwareLabelDao
 * table and observers of labelsSubject. subscribeToLabels fetches the labels and copies each one's
 * stored selected flag onto it. On a failed fetch it falls back to the stored rows. It then
 * rewrites the table with the result and pushes the list to labelsSubject through onLabelsLoaded.
 * The constructor, refresh and clearLabels all start that load, while updateLabels and getLabels
 * work on the table directly.
 */
package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;
import com.selnobex.eagle_eye.app.domain.model.converter.FirmwareLabelConverter;
import com.selnobex.eagle_eye.app.domain.model.database.FirmwareLabelDb;
import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

import app.api.FirmwareUpgradeRepository;
import app.database.dao.FirmwareLabelDao;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import rx.functions.Action1;

public class FirmwareLabelsInteractor {

    protected final Logger logger = LoggerFactory.getLogger("FirmwareLabelsInteractor");

    private final RequestManager requestManager;
    private final FirmwareUpgradeRepository deviceState;
    private final FirmwareLabelDao labelDao;

    /**
     * Receives the lists pushed by onLabelsLoaded and clearLabels; observeLabels hands callers its
     * b() view rather than the field itself.
     */
    private no.a_2<List<FirmwareLabelDto>> labelsSubject = no.a_2.m1();
    private FirmwareLabelConverter converter = new FirmwareLabelConverter();

    FirmwareLabelsInteractor(RequestManager requestManager, FirmwareUpgradeRepository deviceState, AppDatabase appDatabase) {
        this.requestManager = requestManager;
        this.deviceState = deviceState;
        this.labelDao = appDatabase.getSourceDao();
        subscribeToLabels();
    }

    /**
     * Used only on a failed fetch. A non-empty stored table stands in for the remote list, while a
     * null or empty table passes the original throwable on to onLoadFailed.
     */
    private xn.e_2<List<FirmwareLabelDto>> fallbackToCache(Throwable throwable) {
        List<FirmwareLabelDb> storedLabels = labelDao.getAll();
        if (storedLabels != null && !storedLabels.isEmpty()) {
            return xn.e_2.W(converter.fromBusiness(storedLabels));
        }
        return xn.e_2.E(throwable);
    }

    /**
     * Reads only the rows getSelected returns, synchronously and without touching labelsSubject.
     */
    public List<FirmwareLabelDto> getLabels() {
        List<FirmwareLabelDb> storedLabels = labelDao.getSelected();
        return converter.fromBusiness(storedLabels);
    }

    public xn.e_2<List<FirmwareLabelDto>> observeLabels() {
        return labelsSubject.b();
    }

    public void clearLabels() {
        logger.debug("Labels clearing started");
        labelDao.deleteAll();
        // Observers get the empty list before the reload below starts, so they see the deletion
        // first.
        labelsSubject.c(new ArrayList<>());
        logger.debug("Labels cleared");

        subscribeToLabels(); // reload labels
    }

    /**
     * Replaces the whole table with the given labels through saveLabels. toTrue and toFalse give
     * the caller a Boolean in place of the list or a Throwable, and labelsSubject is not updated.
     */
    public xn.e_2<Boolean> updateLabels(List<FirmwareLabelDto> labels) {
        return xn.e_2.W(labels)
                .z(saveLabelsConsumer(labelDao))
                .b0(FirmwareLabelsInteractor::toTrue)
                .o0(FirmwareLabelsInteractor::toFalse);
    }

    public void refresh() {
        subscribeToLabels();
    }

    private void onLabelsLoaded(List<FirmwareLabelDto> sources) {
        logger.debug("Firmware labels loaded, size: {}", sources.size());
        labelsSubject.c(sources);
    }

    private void onLoadFailed(Throwable throwable) {
        logger.warn("Error occurs while loading firmware labels: ", throwable);
    }

    private static Boolean toTrue(List<FirmwareLabelDto> filters) {
        return true;
    }

    private static xn.e_2<Boolean> toFalse(Throwable throwable) {
        return xn.e_2.W(false);
    }

    /**
     * deleteAll before insertAll makes the table an exact copy of the list, so rows for labels
     * missing from it are dropped.
     */
    private void saveLabels(FirmwareLabelDao dao, List<FirmwareLabelDto> labels) {
        dao.deleteAll();
        dao.insertAll(converter.fromDto(labels).toArray(new FirmwareLabelDb[]{}));
        logger.debug("Firmware labels updated");
    }

    /**
     * Labels with no stored row keep the selected value they arrived with.
     */
    private static void applyStoredSelection(FirmwareLabelDao dao, FirmwareLabelDto label) {
        FirmwareLabelDb fromDb = dao.findById(label.getId());
        if (fromDb != null) {
            label.setSelected(fromDb.isSelected());
        }
    }

    private void subscribeToLabels() {
        // Selection is copied from the table before saveLabelsConsumer runs because saveLabels
        // deletes every row. A cached list from fallbackToCache also reaches that consumer and is
        // written back.
        requestManager.subscribeWithError(deviceState.getFirmwareLabels()
                .I(xn.e_2::P)
                .z(applySelectionConsumer(labelDao))
                .c1()
                .o0(this::fallbackToCache)
                .z(saveLabelsConsumer(labelDao)),
                this::onLabelsLoaded,
                this::onLoadFailed);
    }

    private Action1<List<FirmwareLabelDto>> saveLabelsConsumer(FirmwareLabelDao dao) {
        return labels -> saveLabels(dao, labels);
    }

    private Action1<FirmwareLabelDto> applySelectionConsumer(FirmwareLabelDao dao) {
        return label -> applyStoredSelection(dao, label);
    }

}
