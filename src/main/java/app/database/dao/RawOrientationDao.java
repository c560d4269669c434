/*
 * Declares lookup by full path, varargs insertion and clearing of RawOrientationDb records.
 */
package app.database.dao;

import com.selnobex.eagle_eye.app.domain.model.database.RawOrientationDb;

public interface RawOrientationDao {
    RawOrientationDb findByFullPath(String fullPath);

    void insert(RawOrientationDb... dbs);

    void deleteAll();
}
