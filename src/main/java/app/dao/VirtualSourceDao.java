/*
 * Declares lookup by path and update of virtual source records.
 */
package app.dao;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;

public interface VirtualSourceDao {

    VirtualSource findSourceByPath(String path);

    void updateSource(VirtualSource source);

}
