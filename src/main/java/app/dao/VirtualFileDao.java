/*
 * Declares the storage operations for virtual file records: lookups by path, name or directory,
 * bulk insert, update and delete through varargs, removals by name, path or directory, and an
 * update of one record's last-modified time by path.
 */
package app.dao;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;

import java.util.List;

public interface VirtualFileDao {

    List<VirtualFile> getAllFiles();

    VirtualFile findByPathAndName(String path, String name);

    VirtualFile findByName(String name);

    VirtualFile findByPath(String path);

    List<VirtualFile> findByDirectory(String path);

    List<VirtualFile> findChildren(String path);

    void insertFiles(VirtualFile... files);

    void updateFiles(VirtualFile... files);

    void deleteFiles(VirtualFile... files);

    void deleteAll();

    void deleteByName(String name);

    void deleteByPath(String path);

    void deleteRoot(String path);

    void deleteChildren(String path);

    void deleteByDirectory(String path);

    void updateLastModified(String path, long lastModified);

}
