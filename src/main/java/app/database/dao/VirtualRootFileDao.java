/*
 * Reads one VirtualRootFile by source id and writes several in one call.
 */
package app.database.dao;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualRootFile;

public interface VirtualRootFileDao {
    VirtualRootFile findBySourceId(String sourceId);

    void replaceAll(VirtualRootFile... rootFiles);
}
