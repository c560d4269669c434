/*
 * Declares the contract for storing VirtualFile records: three varargs bulk methods, lookups that
 * return one VirtualFile or a List by a String path, several void operations keyed by a path, one
 * that also takes a timestamp, and one taking two paths.
 */
package app.database.dao;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;

import java.util.List;

public interface VirtualFileDao {
    void insertFiles(VirtualFile... files);

    void deleteFiles(VirtualFile... files);

    void updateFiles(VirtualFile... files);

    List<VirtualFile> getAll();

    VirtualFile findFileByKey(String path);

    List<VirtualFile> getFilesInDirectory(String path);

    void updateTimestamp(String path, long timestamp);

    void deleteFile(String path);

    List<VirtualFile> listChildren(String path);

    VirtualFile findFile(String path);

    void deleteByPath(String path);

    void deleteByParent(String path);

    void clearChildren(String path);

    VirtualFile findOrCreate(String path, String fullPath);

    void removeFolder(String path);
}
