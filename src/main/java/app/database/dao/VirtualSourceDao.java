/*
 * Looks up one VirtualSource by id and stores several in one call.
 */
package app.database.dao;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;

public interface VirtualSourceDao {
    VirtualSource findById(String uid);

    void replaceAll(VirtualSource... sources);
}
