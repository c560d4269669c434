/*
 * Declares abstract accessors for the app's DAOs on a subclass of h0_2, and also implements the
 * app.dao virtual file, source and root-file interfaces by forwarding each call to one of those
 * DAOs. Most forwarding methods are synchronized on the database instance, so such calls are
 * serialized with each other; findByDirectory, findByPathAndName and deleteRoot are not.
 * DigestHelper turns a string key into the shortened hashed id that updateLastModified uses to
 * find a file row.
 */
package com.selnobex.eagle_eye.app.data.database;

import android.util.Base64;

import androidx.room.h0_2;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualRootFile;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;

import app.database.dao.EntityDao;
import app.database.dao.FirmwareLabelDao;
import app.database.dao.FolderDao;
import app.database.dao.ItemDao;
import app.database.dao.RawOrientationDao;
import app.database.dao.SessionDao;
import app.database.dao.VirtualFileDao;
import app.database.dao.VirtualRootFileDao;
import app.database.dao.VirtualSourceDao;


import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public abstract class AppDatabase extends h0_2 implements
        app.dao.VirtualFileDao,
        app.dao.VirtualSourceDao,
        app.dao.VirtualRootFileDao {

    /**
     * Of these abstract accessors, the interface methods below use only getFileDao,
     * getSourceEntityDao and getRootDao.
     */
    public abstract EntityDao cacheDao();

    public abstract SessionDao metaDao();

    public abstract RawOrientationDao getThumbDao();

    public abstract ItemDao getExtraDao();

    public abstract VirtualSourceDao getSourceEntityDao();

    public abstract VirtualFileDao getFileDao();

    public abstract VirtualRootFileDao getRootDao();

    public abstract FolderDao proofDao();


    public abstract FirmwareLabelDao getSourceDao();



    @Override
    public List<VirtualFile> findByDirectory(String directoryId) {
        return getFileDao().getFilesInDirectory(directoryId);
    }

    @Override
    public VirtualFile findByPathAndName(String parentId, String fileName) {
        return getFileDao().findOrCreate(parentId, fileName);
    }

    @Override
    public synchronized void deleteByDirectory(String id) {
        getFileDao().removeFolder(id);
    }

    @Override
    public synchronized List<VirtualFile> getAllFiles() {
        return getFileDao().getAll();
    }

    @Override
    public synchronized VirtualFile findByName(String name) {
        return getFileDao().findFile(name);
    }

    @Override
    public synchronized VirtualFile findByPath(String id) {
        return getFileDao().findFileByKey(id);
    }

    @Override
    public synchronized void deleteFiles(final VirtualFile... files) {
        getFileDao().deleteFiles(files);
    }

    @Override
    public synchronized void deleteByName(String name) {
        getFileDao().deleteByParent(name);
    }

    @Override
    public synchronized void deleteChildren(String parentId) {
        getFileDao().clearChildren(parentId);
    }

    @Override
    public synchronized List<VirtualFile> findChildren(String parentId) {
        return getFileDao().listChildren(parentId);
    }

    @Override
    public synchronized void insertFiles(VirtualFile... files) {
        getFileDao().insertFiles(files);
    }

    @Override
    public synchronized void updateLastModified(String key, long lastModified) {
        // The file DAO is addressed by the hashed id rather than the raw key, the same form
        // moveFile assigns from a path; if hashing fails the DAO receives a null id.
        String id = DigestHelper.getHashedValue(key);
        getFileDao().updateTimestamp(id, lastModified);
    }

    @Override
    public synchronized void updateFiles(VirtualFile... files) {
        getFileDao().updateFiles(files);
    }

    @Override
    public synchronized VirtualSource findSourceByPath(String path) {
        return getSourceEntityDao().findById(path);
    }

    @Override
    public synchronized void updateSource(VirtualSource physicalSource) {
        getSourceEntityDao().replaceAll(physicalSource);
    }

    @Override
    public synchronized VirtualRootFile findRootByPath(String path) {
        return getRootDao().findBySourceId(path);
    }

    @Override
    public synchronized void insertRoot(VirtualRootFile rootFile) {
        getRootDao().replaceAll(rootFile);
    }

    @Override
    public void deleteRoot(String path) {
        getFileDao().deleteFile(path);
    }

    @Override
    public synchronized void deleteByPath(String key) {
        getFileDao().deleteByPath(key);
    }

    @Override
    public synchronized void deleteAll() {
        if(this.inTransaction()) {
            this.endTransaction();
        }
    }

    /**
     * Stateless helper; each call builds its own MessageDigest, so concurrent callers share no
     * digest state.
     */
    public static final class DigestHelper {

        // First half of the URL-safe Base64 form of the SHA-1 digest, or null on failure.
        public static String getHashedValue(String valueIn) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(valueIn.getBytes(StandardCharsets.UTF_8));
                byte[] binaryHash = messageDigest.digest();
                messageDigest.reset();
                // URL_SAFE uses '-' and '_' in place of '+' and '/'; without NO_WRAP the 20 SHA-1
                // bytes encode to 28 characters plus a trailing newline, 29 in all, so 29 / 2 = 14
                // characters are kept, which drops the '=' padding and the newline.
                String stringHash = Base64.encodeToString(binaryHash, Base64.URL_SAFE);
                return stringHash.substring(0, stringHash.length() / 2);
            } catch (Exception exception) {
                System.err.println("getHashedValue failed: " + exception.getMessage());
                return null;
            }
        }
    }
}
