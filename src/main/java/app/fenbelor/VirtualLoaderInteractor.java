package app.fenbelor;

import static com.selnobex.eagle_eye.app.domain.model.entities.VirtualLoaderState.CREATING;
import static com.selnobex.eagle_eye.app.domain.model.entities.VirtualLoaderState.IDLE;
import static com.selnobex.eagle_eye.app.domain.model.entities.VirtualLoaderState.LOADING;
import static com.selnobex.eagle_eye.app.domain.model.entities.VirtualLoaderState.RESOLVING;
import static com.selnobex.eagle_eye.app.domain.model.entities.VirtualLoaderState.SAVING;

import android.os.Environment;
import android.text.TextUtils;

import app.dao.VirtualFileDao;
import app.dao.VirtualRootFileDao;
import app.dao.VirtualSourceDao;
import app.data.FileLister;
import app.device.LocalFilesHelper;
import app.image.helper.LapTimer;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualRootFile;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.VirtualLoaderState;
import com.selnobex.eagle_eye.app.domain.model.factory.VirtualFileFactory;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists files using {@link FileLister} and
 * creates {@link VirtualFile} entries for displaying in the UI.
 *
 * Stores created files in {@link VirtualFileDao}
 */
public class VirtualLoaderInteractor {
    protected final Logger logger = LoggerFactory.getLogger("VirtualLoaderInteractor");

    private final VirtualSourceDao sourceStore;
    private final VirtualFileDao fileCache;
    private final VirtualRootFileDao rootFileStore;

    private final no.a_2<VirtualLoaderState> stateSubject = no.a_2.n1(IDLE);
    private no.a_2<List<VirtualFile>> filesSubject = no.a_2.m1();
    private final FileLister fileScanner;
    private final File externalStorageDir;
    private final LocalFilesHelper fileFilter;

    /**
     * Output of buildVirtualFiles. Directory entries are kept apart from file entries so that only
     * directories go through duplicate-name resolution. parentsByPath stays empty when
     * processDirectories is false.
     */
    private static class BuildResult {
        /**
         * Key is a directory path.
         * They are need to resolve duplicated directory names.
         */
        private Map<String, VirtualFile> parentsByPath;
        private Set<VirtualFile> files;

        BuildResult(Map<String, VirtualFile> parentsByPath, Set<VirtualFile> files) {
            this.parentsByPath = parentsByPath;
            this.files = files;
        }
    }

    VirtualLoaderInteractor(FileLister fileScanner,
                            VirtualFileDao fileStorage,
                            VirtualRootFileDao rootFileStore,
                            VirtualSourceDao sourceStore,
                            LocalFilesHelper fileFilter) {
        this.fileScanner = fileScanner;
        this.fileCache = fileStorage;
        this.rootFileStore = rootFileStore;
        this.sourceStore = sourceStore;
        // Read once at construction. buildVirtualFiles compares against this absolute path, and
        // buildDisplayPath replaces it.
        this.externalStorageDir = Environment.getExternalStorageDirectory();
        this.fileFilter = fileFilter;
    }

    /**
     * Creates {@link VirtualFile} for each file in {@code files} list with
     * correct parent-child links.
     *
     * If {@code processDirectories} is true than additional files are created for unknown parents.
     */
    private BuildResult buildVirtualFiles(List<File> files, String sourceId, VirtualFile rootDir, boolean processDirectories) {
        // Keyed by File.getParent(), so each distinct parent path gets exactly one directory entry
        // per call. Files in the same folder share that entry.
        Map<String, VirtualFile> parentsByPath = new HashMap<>();

        VirtualFile parent;
        String parentPath;

        Set<VirtualFile> virtualFiles = new HashSet<>();

        for(File file : files) {
            if (processDirectories) {
                parentPath = file.getParent();
                if (parentsByPath.containsKey(parentPath)) {
                    parent = parentsByPath.get(parentPath);
                } else {
                    parent = VirtualFileFactory.Companion.buildVirtualFile(sourceId, file.getParentFile(), rootDir);
                    // Only the directory equal to the storage root is renamed. Its subdirectories
                    // keep their own names.
                    if (TextUtils.equals(externalStorageDir.getAbsolutePath(), parent.getPath())) {
                        parent.setName("Internal storage");
                    }
                    parentsByPath.put(parentPath, parent);
                }
            } else {
                // Without directory processing, every file hangs directly under rootDir and no
                // directory entries are recorded.
                parent = rootDir;
            }

            VirtualFile virtualFile = VirtualFileFactory.Companion.buildVirtualFile(sourceId, file, parent);
            // Being a HashSet, entries equal under VirtualFile.equals are kept once.
            virtualFiles.add(virtualFile);
        }

        return new BuildResult(parentsByPath, virtualFiles);
    }

    /*
     * Creates information object about root directory
     */
    private VirtualRootFile createRootFile(String fileId, String sourceId) {
        VirtualRootFile rootFile = new VirtualRootFile();
        rootFile.setFileId(fileId);
        rootFile.setSourceId(sourceId);
        return rootFile;
    }

    /**
     * Converts generic type to {@link VirtualSource} if needed
     */
    private VirtualSource toVirtualSource(OpenableSource source) {
        VirtualSource virtualSource;
        // An existing VirtualSource is returned as the same object. Any other source gets a new
        // VirtualSource carrying its id, name and absolute path.
        if (source instanceof VirtualSource) {
            virtualSource = (VirtualSource) source;
        } else {
            virtualSource = new VirtualSource(source.getId(), source.getSourceName());
            virtualSource.setAbsolutePath(source.getAbsolutePath());
        }
        return virtualSource;
    }

    /**
     * Puts {@code files} into the Map by name.
     */
    private Map<String, List<VirtualFile>> groupByName(Iterable<VirtualFile> files) {
        Map<String, List<VirtualFile>> filesWithNameMap = new HashMap<>();
        List<VirtualFile> filesByName;
        for(VirtualFile file : files) {
            if (filesWithNameMap.containsKey(file.getName())) {
                filesByName = filesWithNameMap.get(file.getName());
            } else {
                filesByName = new ArrayList<>();
                filesWithNameMap.put(file.getName(), filesByName);
            }

            filesByName.add(file);
        }

        return filesWithNameMap;
    }

    private void removeNonexistentFiles(VirtualFileDao virtualFileDao) {
        List<VirtualFile> files = virtualFileDao.getAllFiles();
        List<VirtualFile> outdatedFiles = new ArrayList<>();
        for (VirtualFile file : files) {
            // Entries with a null or empty path are never checked against fileFilter.
            if(!TextUtils.isEmpty(file.getPath())) {
                File f = new File(file.getPath());
                if (!fileFilter.exists(f)) {
                    outdatedFiles.add(file);
                }
            }
        }
        virtualFileDao.deleteFiles(outdatedFiles.toArray(new VirtualFile[0]));
    }

    /**
     * Replaces the external storage path with "Internal storage" and
     * returns the file name prefixed with its parent directory name.
     *
     * E.g. "/storage/emulated/0/Download/2.jpg" becomes "Download/2.jpg".
     */
    private String buildDisplayPath(VirtualFile file) {
        // String.replace swaps every occurrence of the storage path, not only a leading one.
        String displayPath = file.getPath().replace(this.externalStorageDir.getAbsolutePath(), "Internal storage");
        // Example with storage "/storage/emulated/0": "/storage/emulated/0/Download/2.jpg" becomes
        // "Internal storage/Download/2.jpg". The name is found at index 26, and the parent part
        // "Internal storage/Download/" yields "Download".
        int nameIndex = displayPath.lastIndexOf(file.getName());

        // If the name is not found, or nothing precedes it (path "2.jpg" gives parent "" with
        // empty name), the bare name is returned.
        if (nameIndex >= 0) {
            File parent = new File(displayPath.substring(0, nameIndex));

            if (!TextUtils.isEmpty(parent.getName())) {
                return String.format("%s/%s", parent.getName(), file.getName());
            }
        }

        return file.getName();
    }

    private void clearPhotos() {
        fileCache.deleteChildren(VirtualDirectory.PHOTOS.getSourceId());
    }

    private static Boolean isChildOf(String parentUid, VirtualFile file) {
        // A null parent id never matches, so observeChildren(null) only ever emits empty lists.
        if(parentUid == null)
            return false;
        return parentUid.equals(file.getParentId());
    }

    /**
     * The raw list elements are cast to VirtualFile, so every emitted list must hold only
     * VirtualFile entries.
     */
    private static xn.e_2 filterChildren(String parentUid, List list) {
        return xn.e_2.P(list)
                .F(f -> isChildOf(parentUid, (VirtualFile) f))
                .c1();
    }

    /**
     * Loads files from device storages
     */
    private List<File> scanFiles(FileLister fileLister, String sourceUid) throws IllegalStateException {
        // Only the photos source is scanned. Any other source id yields an empty list, which makes
        // fillVirtualFiles clear that source's children and stop.
        if (VirtualDirectory.PHOTOS.getSourceId().equals(sourceUid)) {
            // Copied into a mutable list. The non-photos branch returns the immutable
            // Collections.emptyList().
            return new ArrayList<>(fileLister.listAllFiles(fileFilter));
        }
        return Collections.emptyList();
    }

    /**
     * Self-comparison is skipped by reference, not by equals. The worst case for 100 entries is
     * 100 * 99 = 9,900 name checks. Empty and single-element lists return false.
     */
    private boolean hasDuplicateNames(List<VirtualFile> files) {
        // there are n^2 operations here
        for(VirtualFile file : files) {
            for(VirtualFile testFile : files) {
                if (file != testFile) {
                    if (TextUtils.equals(file.getName(), testFile.getName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private List<VirtualFile> renameDuplicates(List<VirtualFile> files) {
        // Only the list is copied. The caller's VirtualFile objects are renamed in place.
        List<VirtualFile> filesCopy = new ArrayList<>(files);

        boolean hasDuplicates = true;

        // Each pass prefixes one more directory. For "/a/b/Download/2.jpg" the first pass gives
        // "Download/2.jpg" and the second gives "b/Download/2.jpg". Passes repeat until no two
        // names in the group are equal.
        while(hasDuplicates) {
            for (VirtualFile file : filesCopy) {
                String previousName = file.getName();
                String newName = buildDisplayPath(file);

                file.setName(newName);

                String virtualPath = file.getVirtualPath();
                // Only the last occurrence of the old name in the virtual path is swapped. With
                // old name "Download" and new name "b/Download", "root/Download" becomes
                // "root/b/Download".
                int previousNameIndex = virtualPath.lastIndexOf(previousName);
                file.setVirtualPath(virtualPath.substring(0, previousNameIndex) + newName);
            }
            hasDuplicates = hasDuplicateNames(filesCopy);
        }

        return filesCopy;
    }

    /**
     * Resolves file names duplications.
     *
     * Name construction "parent/name" applied
     */
    private Set<VirtualFile> resolveDuplicates(Collection<VirtualFile> files) {
        Set<VirtualFile> resolved = new HashSet<>();
        List<VirtualFile> filesWithName;

        // The HashSet copy drops equal entries before grouping.
        Map<String, List<VirtualFile>> filesByNameMap = groupByName(new HashSet<>(files));

        for(Map.Entry<String, List<VirtualFile>> fileWithName : filesByNameMap.entrySet()) {
            filesWithName = fileWithName.getValue();
            // Lists from groupByName are never empty, so get(0) always has an element.
            if (filesWithName.size() > 1) { // if 1 or less - than there are no duplicates
                // resolving duplicates
                resolved.addAll(renameDuplicates(fileWithName.getValue()));
            } else {
                resolved.add(filesWithName.get(0));
            }
        }

        return new HashSet<>(resolved);
    }

    /**
     * The flag selects which DAO method writes the files
     */
    private void persistFiles(VirtualFileDao virtualFileDao, List<VirtualFile> files, boolean deleteList) {
        // true routes to updateFiles and false to insertFiles. fillVirtualFiles forwards its
        // saveInDBAfterLoad flag here unchanged.
        if (deleteList) {
            virtualFileDao.updateFiles(files.toArray(new VirtualFile[0]));
        } else {
            virtualFileDao.insertFiles(files.toArray(new VirtualFile[0]));
        }
    }

    /**
     * Writes list of files to database, but splits them to batches of {@code batchSize}.
     */
    private void saveInBatches(VirtualFileDao virtualFileDao, List<VirtualFile> files, int batchSize, boolean deleteList) {
        // Example: 250 files with batchSize 100 are written as 100, 100 and 50. An empty list
        // makes no DAO call. With batchSize 0 the size check never matches, so everything goes in
        // one final call.
        List<VirtualFile> filesBatch = new ArrayList<>();
        for (VirtualFile file : files) {
            filesBatch.add(file);
            if (filesBatch.size() == batchSize) {
                persistFiles(virtualFileDao, filesBatch, deleteList);
                filesBatch = new ArrayList<>();
            }
        }
        if (!filesBatch.isEmpty()) {
            persistFiles(virtualFileDao, filesBatch, deleteList);
        }
    }

    /**
     * Creates and stores root dir for source {@code source}
     *
     * If it's already existed - then just return it
     * Otherwise - create and save to DB.
     * Root directory is a folder grouping source files
     */
    private VirtualFile ensureRootDirectory(VirtualFileDao fileCache,
                                            VirtualSource source) {
        // A source id with no VirtualDirectory looks up by an empty uid and names the directory
        // after the source.
        VirtualDirectory virtualDirectory = VirtualDirectory.Companion.valueBySourceId(source.getId());
        String virtualDirUid = virtualDirectory != null ? virtualDirectory.getRootDirectoryId() : "";
        String virtualDirName = virtualDirectory != null ? virtualDirectory.getDirectoryName() : source.getName();

        VirtualFile rootDirectory = fileCache.findByName(virtualDirUid);
        if (rootDirectory == null) {
            rootDirectory = VirtualFileFactory.Companion.buildRootDirectory(source.getId(), virtualDirName, "");
            fileCache.insertFiles(rootDirectory);
        }

        String sourceUid = source.getId();
        VirtualRootFile rootFile = rootFileStore.findRootByPath(sourceUid);
        // The root record is inserted only the first time a source id is seen. An existing record
        // is left unchanged.
        if (rootFile == null) {
            rootFile = createRootFile(rootDirectory.getId(), sourceUid);
            rootFileStore.insertRoot(rootFile);
        }

        return rootDirectory;
    }

    private void setState(VirtualLoaderState state) {
        stateSubject.c(state);
    }

    /**
     * Reloads the children of the directory {@code virtualDirectory}
     * @param virtualDirectory is a folder uid
     */
    public synchronized boolean expandDirectory(String virtualDirectory) {
        // Returns false without touching the DB when the directory is unknown or has no path.
        VirtualFile rootDirectory = fileCache.findByPath(virtualDirectory);
        if (rootDirectory == null || rootDirectory.getPath() == null)
            return false;

        String sourceId = rootDirectory.getSourceId();
        // Children are deleted before listing. If listFilesIn then returns null, the method
        // returns false with the children already removed.
        fileCache.deleteByPath(rootDirectory.getId());

        List<File> files = this.fileScanner.listFilesIn(rootDirectory.getPath(), this.fileFilter);
        if (files == null) {
            return false;
        }
        VirtualFile[] virtualFiles = new VirtualFile[files.size()];
        for (int i = 0; i < files.size(); i++) {
            virtualFiles[i] = VirtualFileFactory.Companion.buildVirtualFile(sourceId, files.get(i), rootDirectory);
        }

        fileCache.updateFiles(virtualFiles);
        return true;
    }

    /**
     * Registers a new source in this interactor
     * So that it can be expanded.
     * */
    public synchronized void registerSource(OpenableSource source) {
        // The source is stored only on first registration. Later calls keep the stored record as
        // it is.
        VirtualSource srcFile = sourceStore.findSourceByPath(source.getId());
        if (srcFile == null) {
            srcFile = toVirtualSource(source);
            sourceStore.updateSource(srcFile);
        }

        ensureRootDirectory(fileCache, srcFile);
    }

    public synchronized void loadSource(OpenableSource source) {
        // Always passes true for saveInDBAfterLoad.
        fillVirtualFiles(fileScanner, source, true);
    }

    /**
     * Files loading
     *
     * Deletes all old files
     * ATTENTION: It is blocking operation
     *
     * @param source shows from where files should be loaded
     * @param saveInDBAfterLoad selects how the files are written to the DB
     */
    public synchronized void fillVirtualFiles(FileLister fileScanner, OpenableSource source, boolean saveInDBAfterLoad) {
        logger.debug("Start filling of the virtual files for '{}'...", source.getSourceName());
        LapTimer timer = new LapTimer(logger);

        timer.start();

        // Only ends a transaction left open; rows from earlier loads are pruned below.
        fileCache.deleteAll();

        VirtualSource virtualSource = toVirtualSource(source);

        if (sourceStore.findSourceByPath(virtualSource.getUid()) == null) {
            sourceStore.updateSource(virtualSource);
        }
        // State runs LOADING, CREATING, RESOLVING, SAVING, then IDLE. Every early return resets it
        // to IDLE first.
        setState(LOADING);

        // loading files
        List<File> files;
        try {
            files = scanFiles(fileScanner, virtualSource.getUid());
        } catch (Exception e) {
            logger.warn("Cannot load files: {}", e.toString());
            setState(IDLE);
            return;
        }



        timer.addLap("Loading files");
        logger.debug("Loading files");

        if (files.isEmpty()) {
            logger.debug("No files to cache, clear old...");
            fileCache.deleteChildren(virtualSource.getUid());
            setState(IDLE);

            return;
        }

        // delete files that is not exists
        removeNonexistentFiles(fileCache);

        timer.addLap("Clear nonexistent files");

        // delete empty folders from DB
        fileCache.deleteByDirectory(source.getId());

        timer.addLap("Clear empty directories");

        // root directory of the source
        VirtualFile rootDirectory = ensureRootDirectory(fileCache, virtualSource);

        setState(CREATING);

        // this flag shows if folders list should be processed
        boolean processDirectories = VirtualDirectory.PHOTOS.getSourceId().equals(source.getId());

        // files creation
        BuildResult buildResult = buildVirtualFiles(files, virtualSource.getId(), rootDirectory, processDirectories);
        timer.addLap("Files created");

        setState(RESOLVING);

        // resolving duplicated folders
        Set<VirtualFile> resolvedDirs = resolveDuplicates(buildResult.parentsByPath.values());
        timer.addLap("Resolve directory names");

        // adding folders, because they were separated from files for duplication resolving
        List<VirtualFile> allFilesList = new ArrayList<>(resolvedDirs);
        allFilesList.addAll(buildResult.files);

        // Observers get the list before it is saved. The copy keeps later changes to allFilesList
        // out of the emitted list.
        filesSubject.c(new ArrayList<>(allFilesList));

        setState(SAVING);

        // saving to the database
        saveInBatches(fileCache, allFilesList, 100, saveInDBAfterLoad);
        timer.addLap("Saving files");

        timer.logLaps();

        logger.debug("Virtual files are built [" + allFilesList.size() + "]");

        setState(IDLE);
        // observeChildren binds to the instance present when it is called. Observers attached
        // before this reassignment stay on the old instance.
        filesSubject.d();
        filesSubject = no.a_2.m1();
    }

    public VirtualLoaderState getState() {
        return stateSubject.p1();
    }

    public xn.b_2 clearPhotosAsync() {
        return xn.b_2.l(this::clearPhotos);
    }

    /**
     * Returns an observable of the loaded files
     * whose parent is {@code parentId}
     */
    public xn.e_2<List<VirtualFile>> observeChildren(String parentId) {
        // Each emitted list is narrowed to entries whose parent id equals parentId.
        return filesSubject.b()
                .I(list -> filterChildren(parentId, list))
                .S0(1);
    }
}
