/*
 * Stores a rotation angle per file path in the table from AppDatabase.getThumbDao, reporting 0 for
 * paths with no row. getOrientation and getOrientationForPath read the angle. rotateOrientation
 * steps it by 90 degrees and writes it back, and clearOrientations deletes all rows.
 */
package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;
import com.selnobex.eagle_eye.app.domain.model.database.RawOrientationDb;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import app.database.dao.RawOrientationDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RawOrientationInteractor {
    private static final Logger logger = LoggerFactory.getLogger("RawOrientationInteractor");

    /**
     * Set after construction by RawOrientationInteractorInjector, so it is null inside the
     * constructor.
     */
    RequestManager disposables;

    private RawOrientationDao orientationDao;

    public RawOrientationInteractor(AppDatabase appDatabase) {
        orientationDao = appDatabase.getThumbDao();
    }

    private Integer readOrientation(ExplorerItem item) throws Exception {
        return getOrientation(item);
    }

    public void clearOrientations() {
        logger.debug("RAW orientation clearing started");
        orientationDao.deleteAll();
        logger.debug("RAW orientation info cleared.");
    }

    public int getOrientation(ExplorerItem explorerItem) {
        return getOrientationForPath(explorerItem.getFileEntity().getFullPath().toString());
    }

    public int getOrientationForPath(String fullPath) {
        RawOrientationDb rawInfo = orientationDao.findByFullPath(fullPath);
        return rawInfo == null ? 0 : rawInfo.getOrientation();
    }

    /**
     * The lookup runs in the callable given to xn.e_2.R, not during this call.
     */
    public xn.e_2<Integer> observeOrientation(final ExplorerItem item) {
        return xn.e_2.R(() -> readOrientation(item));
    }

    /**
     * A missing row starts at 0 and is stored as 90, while 270 becomes (270 + 90) % 360 = 0. The
     * returned value is read back from the table after the insert.
     */
    public int rotateOrientation(ExplorerItem item) {
        String fullPath = item.getFileEntity().getFullPath().toString();
        RawOrientationDb rawInfo = orientationDao.findByFullPath(fullPath);

        if (rawInfo == null) {
            rawInfo = new RawOrientationDb(fullPath, 0);
        }

        rawInfo.setOrientation((rawInfo.getOrientation() + 90) % 360);
        orientationDao.insert(rawInfo);

        return getOrientation(item);
    }
}
