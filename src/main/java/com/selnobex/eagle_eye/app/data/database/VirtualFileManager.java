/*
 * Serves a file-access API over virtual file records held in a VirtualFileDao, where a record may
 * also carry a local path to a real file. Lookups and listings read records through the DAO and
 * turn them into FileEntity objects with their parent chain. When a record has a local path,
 * LocalFileManager is consulted for existence, removal, renaming and transfer metadata. moveFile
 * gives a record a new id hashed from its new path, moves its children recursively and copies any
 * CybeRex stored under the old id through CybeRexBackupRepository. Most public methods wrap any
 * failure in IOException, and walk always throws one.
 */
package com.selnobex.eagle_eye.app.data.database;

import android.net.Uri;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.CybeRexNotFoundException;
import com.selnobex.eagle_eye.app.domain.model.factory.VirtualFileFactory;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;

import app.fileoperation.BaseFileAccess;
import app.fileoperation.FileAccess;
import folder.files.FilesInFolderDto;
import folder.files.TotalFilesInfo;
import app.image.helper.FileTypes;
import app.explorer.di.LocalFileManager;
import app.solnenia.CybeRexBackupRepository;
import app.dao.VirtualFileDao;
import app.transfer.FileTransferEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.LocalDateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VirtualFileManager extends BaseFileAccess {

    protected final Logger logger = LoggerFactory.getLogger("VirtualFileManager");
    private final LocalFileManager localFileManager;
    private final VirtualFileDao virtualFileDao;
    private final CybeRexBackupRepository cybeRexManager;

    public VirtualFileManager(LocalFileManager localFileManager,
                              VirtualFileDao virtualFileDao,
                              CybeRexBackupRepository cybeRexManager) {
        this.localFileManager = localFileManager;
        this.virtualFileDao = virtualFileDao;
        this.cybeRexManager = cybeRexManager;
    }

    /**
     * Every entity that convertFiles keeps is handed to localFileManager.updateFileEntity, so
     * listing a folder also updates that manager.
     */
    private void saveEntity(FileEntity fileEntity) {
        localFileManager.updateFileEntity(fileEntity);
    }

    /**
     * Returns null for a null record. Each ancestor is found by looking up parentId with
     * findByName and converted the same way, giving nested parent entities until a parentId is
     * null or a lookup returns null. A null extension becomes empty, and a null local path falls
     * back to the virtual path.
     */
    private FileEntity toFileEntity(VirtualFile fileEntity) {
        if(fileEntity == null) {
            return null;
        }

        String extension = fileEntity.getExtension();
        String name = fileEntity.getName();
        boolean isDirectory = fileEntity.isDirectory();
        String path = fileEntity.getPath();
        extension = extension == null ? "" : extension;
        path = path == null ? fileEntity.getVirtualPath() : path;
        // The Uri is built from the chosen path, so a record with no local path gets a file Uri of
        // its virtual path.
        File file = new File(path);
        FileEntity parentEntity = null;
        if(fileEntity.getParentId() != null) {
            VirtualFile parentFile = virtualFileDao.findByName(fileEntity.getParentId());
            parentEntity = toFileEntity(parentFile);
        }
        return new FileEntity(
                fileEntity.getId(),
                name,
                isDirectory,
                path,
                new LocalDateTime(fileEntity.getMillisDate()),
                fileEntity.getSize(),
                extension,
                Uri.fromFile(file),
                parentEntity
        );
    }

    /**
     * Skips names starting with '.' unless showHidden is set, and skips records whose local path
     * no longer exists; records without a local path are kept with no file check.
     */
    private List<FileEntity> convertFiles(List<VirtualFile> files, boolean showHidden) {
        List<FileEntity> fileItems = new ArrayList<>();
        for(VirtualFile fileItem : files) {
            String fileName = fileItem.getName();
            if(!showHidden && fileName.startsWith(".")) {
                continue;
            } else if(fileItem.getPath() != null && !localFileManager.exists2(fileItem.getPath())) {
                continue;
            }
            FileEntity entity = toFileEntity(fileItem);
            saveEntity(entity);
            fileItems.add(entity);
        }
        return fileItems;
    }

    public List<FileEntity> convertFileList(List<VirtualFile> fileList) {
        return convertFiles(fileList, false);
    }

    /**
     * Finds the record by path, reparents it under the record found for newPath's parent
     * directory, renames it to newPath's last segment and gives it an id hashed from newPath.
     * Throws FileNotFoundException for an unknown source and IllegalArgumentException when the
     * destination parent has no record.
     */
    public VirtualFile moveFile(String path, String newPath, boolean keepModified)
            throws FileNotFoundException {
        VirtualFile virtualFile = virtualFileDao.findByPath(path);
        if(virtualFile == null) {
            throw new FileNotFoundException("'" + path + "' not found");
        }
        String oldId = virtualFile.getId();
        // Children are collected before the id changes because findChildren is queried with the
        // current id.
        List<VirtualFile> children = new ArrayList<>();
        if(virtualFile.isDirectory()) {
            children.addAll(virtualFileDao.findChildren(virtualFile.getId()));
        }
        String newParentPath = new File(newPath).getParent();
        VirtualFile newParent = virtualFileDao.findByPath(newParentPath);
        if(newParent == null) {
            throw new IllegalArgumentException("Destination '" + newParentPath + "' didn't found");
        }
        virtualFile.setParentId(newParent.getId());
        String name = new File(newPath).getName();
        virtualFile.setId(AppDatabase.DigestHelper.getHashedValue(newPath));
        virtualFile.setName(name);
        if(!keepModified) {
            virtualFile.setMillisDate(System.currentTimeMillis());
        }
        // A record with a local path takes newPath as that path and keeps its virtual directory,
        // changing only its name there: virtual /v/a/x.jpg moved to /sd/b/y.jpg becomes virtual
        // /v/a/y.jpg. A record without one takes newPath as its virtual path.
        if(virtualFile.getPath() != null) {
            virtualFile.setPath(newPath);
            newParentPath = new File(virtualFile.getVirtualPath()).getParent();
            File newFile = new File(newParentPath, name);
            virtualFile.setVirtualPath(newFile.getAbsolutePath());
        } else {
            virtualFile.setVirtualPath(newPath);
        }
        // The row under the old id is not deleted in this method; moveFileAndRemove and the child
        // loop below look up the old path afterwards and delete what they find.
        virtualFileDao.insertFiles(virtualFile);
        virtualFileDao.updateLastModified(
                virtualFile.getVirtualPath(),
                virtualFile.getMillisDate()
        );
        // Each child moves to newPath plus its own name, starting from its local path when it has
        // one, and recursion handles deeper levels the same way.
        for(VirtualFile child : children) {
            String oldFilePath = child.getPath() != null ? child.getPath() : child.getVirtualPath();
            String newFilePath = new File(newPath, child.getName()).getAbsolutePath();
            moveFile(oldFilePath, newFilePath, keepModified);
            virtualFileDao.deleteFiles(virtualFileDao.findByPath(oldFilePath));
        }
        // hasCybeRex loads the CybeRex once to test for it and copyCybeRex loads it again, so each
        // move with one does two loads.
        if(hasCybeRex(oldId)) {
            copyCybeRexSafely(oldId, virtualFile.getId(), name);
        }
        return virtualFile;
    }

    /**
     * Keeps the original timestamp, then deletes whatever record is still found under the old
     * path.
     */
    public void moveFileAndRemove(String oldPath, String newPath)
            throws FileNotFoundException {
        moveFile(oldPath, newPath, true);
        VirtualFile file = virtualFileDao.findByPath(oldPath);
        virtualFileDao.deleteFiles(file);
    }

    private void copyCybeRex(String oldId, String newId, String name)
            throws CybeRexNotFoundException {
        CybeRex cybeRex = cybeRexManager.loadCybeRex(oldId);
        cybeRexManager.saveCybeRex(newId, cybeRex, name);
    }

    /**
     * If the load fails, a warning is logged and deleteRoot is called with the new id, and the
     * move still returns normally.
     */
    private void copyCybeRexSafely(String oldId, String newId, String name) {
        try {
            copyCybeRex(oldId, newId, name);
        } catch (CybeRexNotFoundException exception) {
            logger.warn("Cannot copy proof sheet: ", exception);
            virtualFileDao.deleteRoot(newId);
        }
    }

    /**
     * Tests for a CybeRex by attempting a full load; only CybeRexNotFoundException means absent,
     * and any other exception propagates.
     */
    private boolean hasCybeRex(String id) {
        try {
            cybeRexManager.loadCybeRex(id);
            return true;
        } catch (CybeRexNotFoundException e) {
            return false;
        }
    }

    @Override
    public void walk(String path, FileAccess.StreamCopier copier, AtomicBoolean isOperationCanceled)
            throws IOException {
        throw new IOException(
                new UnsupportedOperationException("rewriteFile is not supported for virtual files")
        );
    }

    /**
     * When the record has a local path, the local file is removed first; if that returns false the
     * record is kept and false is returned. The FileNotFoundException for an unknown path is
     * caught below and rethrown as IOException.
     */
    @Override
    public boolean remove(String path) throws IOException {
        try {
            VirtualFile virtualFile = virtualFileDao.findByName(path);
            if(virtualFile == null) {
                throw new FileNotFoundException("File not found: " + path);
            }
            if(virtualFile.getPath() != null) {
                boolean localRemove = localFileManager.remove(virtualFile.getPath());
                if(!localRemove) {
                    return false;
                }
            }
            virtualFileDao.deleteFiles(virtualFile);
            return true;
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    /**
     * path is used as the parent id for findChildren, and the children are filtered and saved by
     * convertFiles with the given showHidden.
     */
    @Override
    public FilesInFolderDto openHandle(String path, boolean showHidden,
                                       AtomicBoolean isOperationCanceled)
            throws IOException {
        try {
            List<VirtualFile> files = virtualFileDao.findChildren(path);
            List<FileEntity> entities = convertFiles(files, showHidden);
            return new FilesInFolderDto(entities, false);
        } catch (Exception exception) {
            throw new IOException(exception);

        }
    }

    /**
     * newName is passed to moveFileAndRemove as the destination path, so its parent directory must
     * already have a record, or moveFile's IllegalArgumentException arrives here as IOException.
     * If the local rename fails, the record is still moved from its virtual path.
     */
    @Override
    public boolean rename(String path, String newName) throws IOException {
        try {
            VirtualFile virtualFile = virtualFileDao.findByName(path);
            if(virtualFile == null) {
                throw new FileNotFoundException("File not found: " + path);
            }
            if(virtualFile.getPath() != null) {
                String nativePath = virtualFile.getPath();
                boolean localRename = localFileManager.rename(nativePath, newName);
                if(localRename) {
                    moveFileAndRemove(nativePath, newName);
                    return true;
                }
            }
            moveFileAndRemove(virtualFile.getVirtualPath(), newName);
            return true;
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Creates nothing; it returns true only when a record exists with the requested directory flag
     * and, for a non-directory with a local path, that local file still exists.
     */
    @Override
    public boolean createDirectory(String path, boolean directory) throws IOException {
        try {
            VirtualFile virtualFile = virtualFileDao.findByName(path);
            if(virtualFile == null || virtualFile.isDirectory() != directory) {
                return false;
            }
            if(!virtualFile.isDirectory() && virtualFile.getPath() != null
                    && !localFileManager.exists2(virtualFile.getPath())) {
                    return false;
            }
            return true;
        } catch (Exception exception) {
            // A FileNotFoundException maps to false rather than an error; all others are wrapped.
            if(exception instanceof FileNotFoundException) {
                return false;
            }
            throw new IOException(exception);
        }
    }

    /**
     * Uses the last two path segments as the new name and the parent record's name, so segments
     * [root, dir, new] build a record named new under the record found for dir. It throws when
     * there are fewer than two segments, when the parent is unknown or when the parent has a
     * non-empty local path. Otherwise it inserts the record built by VirtualFileFactory and
     * returns its id.
     */
    @Override
    public String resolvePath(String uriString) throws IOException {
        try {
            Uri uri = Uri.parse(uriString);
            List<String> segments = uri.getPathSegments();
            if(segments.size() <= 1) {
                throw new IOException(new UnsupportedOperationException("makeFolders is not " +
                        "supported for virtual files"));
            }
            String fileName = segments.get(segments.size() - 1);
            String parent = segments.get(segments.size() - 2);
            VirtualFile parentFile = virtualFileDao.findByName(parent);
            if(parentFile == null) {
                throw new FileNotFoundException("Root directory not found: " + parent);
            }
            if(parentFile.getPath() != null && parentFile.getPath().length() > 0) {
                throw new IOException(new UnsupportedOperationException("makeFolders is not " +
                        "supported for virtual files related with local files"));
            }
            VirtualFile resultFile = VirtualFileFactory.Companion
                    .buildVirtualFile(fileName, parentFile, true);
            virtualFileDao.insertFiles(resultFile);
            return resultFile.getId();
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Forwards showHidden and the cancel flag to openHandle; stopOnFirst is not used.
     */
    @Override
    public FilesInFolderDto openFile(String path, boolean showHidden, boolean stopOnFirst,
                                     AtomicBoolean isOperationCanceled) throws IOException {
        return openHandle(path, showHidden, isOperationCanceled);
    }

    /**
     * Accepts only extensions that FileTypes maps to IMAGE or to a raw image type, compared in
     * lower case, then delegates to localFileManager.
     */
    @Override
    public OperationMetaDto describeOperation(
            String parentPath,
            FileTransferEntity transferEntity,
            FileAccess.ProgressCallback progressCallback,
            AtomicBoolean isOperationCanceled
    ) throws IOException {
        String extension = transferEntity.getFileExtension().toLowerCase();
        ExplorerItem.FileType extensionType = FileTypes.getFileTypeFromExtension(extension);
        if (extensionType != ExplorerItem.FileType.IMAGE && !extensionType.isRawImage()) {
            throw new IOException(extensionType + " does not supported for virtual write");
        }
        return localFileManager.describeOperation(parentPath, transferEntity, progressCallback,
                isOperationCanceled);
    }

    /**
     * Sums the size and visible item count of the record named fileName, recursing into a
     * directory's children by id and checking limits as it goes. A limit of zero or less disables
     * its check, and cancellation stops the child loop with a partial total.
     */
    @Override
    public TotalFilesInfo transfer(
            String parentId,
            String fileName,
            long maxFileTransferSize,
            long destinationSpace,
            AtomicBoolean isOperationCanceled
    ) throws IOException {
        try {
            TotalFilesInfo result = new TotalFilesInfo(0L, 0);
            VirtualFile virtualFile = virtualFileDao.findByName(fileName);
            if(virtualFile == null) {
                return new TotalFilesInfo(0L, 0);
            }
            String name = virtualFile.getName();
            boolean hidden = name.startsWith(".");
            if(virtualFile.isDirectory()) {
                List<VirtualFile> children = virtualFileDao.findChildren(virtualFile.getId());
                for(VirtualFile item: children) {
                    if(isOperationCanceled.get()) {
                        break;
                    }
                    // Each child gets the space left after earlier siblings: with destinationSpace
                    // 100 and children of 30, 50 and 40 bytes, the second child gets 70 and the
                    // third gets 20, and 40 > 20 fails inside that child's call with code 7. When
                    // the remaining space reaches zero or less, the child's own check is skipped
                    // and only the total check below applies.
                    long remaining = destinationSpace - result.getTotalSize();
                    TotalFilesInfo information = transfer(parentId, item.getId(),
                            maxFileTransferSize, remaining, isOperationCanceled);
                    // Items inside a hidden directory are not counted, but their sizes still are.
                    result.addItems(hidden ? 0 : information.getTotalItems());
                    result.addSize(information.getTotalSize());
                    if(destinationSpace > 0 && result.getTotalSize() > destinationSpace) {
                        logger.warn("Insufficient space");
                        throw new FileOperationException(7);
                    }
                }
                return result;
            }
            result.setTotalSize(virtualFile.getSize());
            result.setTotalItems(!hidden ? 1 : 0);
            // A single file is checked against maxFileTransferSize first (code 100001), then
            // against destinationSpace (code 7).
            if(maxFileTransferSize > 0 && result.getTotalSize() > maxFileTransferSize) {
                logger.warn("File {} is bigger than {} bytes", virtualFile.getName(),
                        maxFileTransferSize);
                throw new FileOperationException(100001);
            }
            if(destinationSpace > 0 && result.getTotalSize() > destinationSpace) {
                logger.warn("Insufficient space");
                throw new FileOperationException(7);
            }
            return result;
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    /**
     * An unknown path returns null, because toFileEntity maps a null record to null.
     */
    @Override
    public FileEntity getEntity(String path) throws IOException {
        try {
            return toFileEntity(virtualFileDao.findByName(path));
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    /**
     * A record without a local path exists whenever the record does; a record with one also needs
     * the local file to exist.
     */
    @Override
    public boolean exists2(String path) throws IOException {
        try {
            VirtualFile virtualFile = virtualFileDao.findByName(path);
            if(virtualFile == null) {
                return false;
            }
            String physicalPath = virtualFile.getPath();
            return physicalPath == null || localFileManager.exists2(physicalPath);
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Delegates with the record's local path, which is null for a record that has none.
     */
    @Override
    public FileTransferEntity getMetadata(String path) throws IOException {
        try {
            VirtualFile virtualFile = virtualFileDao.findByName(path);
            if(virtualFile == null) {
                throw new FileNotFoundException("File not found: " + path);
            }
            return localFileManager.getMetadata(virtualFile.getPath());
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }
}
