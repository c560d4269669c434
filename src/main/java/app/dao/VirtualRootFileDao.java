/*
 * Declares lookup by path and insertion of virtual root file records.
 */
package app.dao;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualRootFile;

public interface VirtualRootFileDao {

    VirtualRootFile findRootByPath(String path);

    void insertRoot(VirtualRootFile root);

}
