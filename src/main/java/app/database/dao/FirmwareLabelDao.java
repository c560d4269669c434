/*
 * Declares storage calls for firmware labels: listing all or the selected ones, lookup by id, bulk
 * insert and removing every label.
 */
package app.database.dao;

import com.selnobex.eagle_eye.app.domain.model.database.FirmwareLabelDb;

import java.util.List;

public interface FirmwareLabelDao {
    List<FirmwareLabelDb> getAll();

    List<FirmwareLabelDb> getSelected();

    FirmwareLabelDb findById(String id);

    void insertAll(FirmwareLabelDb... labels);

    void deleteAll();
}
