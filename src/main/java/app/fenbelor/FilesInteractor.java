/*
 * Loads the listing of one folder from a local, remote or virtual FileAccess back end, chosen by
 * the source type, and turns it into ExplorerItems together with the requested entity's parent
 * chain. A call to fetchFileList runs loadFileList, which fetches through loadFilesWithRetry and
 * may merge in virtual children. loadRequestedFiles then builds the parent chain and one item per
 * entity and rewrites the chain's full paths. toFileListDto packs the result. One AtomicBoolean
 * made per fetchFileList call is shared by openFile and markDone. All dependencies are
 * package-private fields that FilesInteractorProvider fills after construction, so they are null
 * until then.
 */
package app.fenbelor;

import android.net.Uri;
import android.webkit.URLUtil;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.FileListDto;
import com.selnobex.eagle_eye.app.domain.model.dto.FileListRequestDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.exception.CybeRexNotFoundException;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;

import app.device.LocalFilesHelper;
import app.explorer.di.LocalFileManager;
import app.fileoperation.FileAccess;
import folder.files.FilesInFolderDto;
import app.image.helper.FileMetaUtils;
import app.manager.FileNameConflictsManager;
import app.solnenia.CybeRexBackupRepository;
import app.diff.RetryWithDelayHandler;
import app.util.CollectionUtils;
import app.util.SourceChecks;
import app.webdav.WebDavFileManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilesInteractor {

    /**
     * localSource, remoteSource and virtualSource are the three back ends that sourceFor chooses
     * between; buildCybeRexItem also uses the local and remote ones directly for image lookups.
     */
    LocalFileManager localSource;

    WebDavFileManager remoteSource;

    VirtualFileManager virtualSource;

    /**
     * Supplies both the virtual child stream in loadFromNetwork and the inProgress/isLoaded state
     * that decides in loadVirtualFiles whether virtual children are merged in.
     */
    VirtualLoaderInteractor stateManager;

    FileNameConflictsManager fileRepository;
    CybeRexBackupRepository cybeRexProvider;
    LocalFilesHelper deviceCommands;

    /**
     * Consulted only for network image URLs in buildCybeRexItem, where a disconnected device marks
     * the image as missing.
     */
    HummingBirdDeviceStateModel deviceState;
    protected final Logger logger = LoggerFactory.getLogger("FilesInteractor");

    /**
     * Package-private and empty; instances built any other way than
     * FilesInteractorProvider.provideInstance have every dependency field null.
     */
    FilesInteractor() {}

    /**
     * buildUpon().path() replaces only the path of fullPath and keeps its other parts, so an item
     * keeps the base of the first visible child but gets its own absolute path. A null fullPath
     * leaves the item unchanged.
     */
    private static void updateFullPath(Uri fullPath, ExplorerItem item) {
        if(fullPath != null) {
            Uri updatedUri = fullPath.buildUpon().path(item.getFileEntity().getAbsolutePath()).build();
            item.getFileEntity().setFullPath(updatedUri);
        }
    }

    /**
     * Wraps fetchFiles and passes errors to logLoadError. It applies a RetryWithDelayHandler built
     * with 10, 500 and a list holding only FileNotFoundException, then hands the fetched list to
     * loadFallback for the optional virtual merge.
     */
    private xn.e_2<FilesInFolderDto> loadFilesWithRetry(final String parentPath,
                                                        OpenableSource parentSource,
                                                        AtomicBoolean isLastPage) {
        return xn.e_2.R(() -> fetchFiles(parentSource, parentPath, isLastPage))
                .y(this::logLoadError)
                .x0(new RetryWithDelayHandler(10, 500, Collections.singletonList(FileNotFoundException.class)))
                .I(files -> loadFallback(parentSource, parentPath, files));
    }

    /**
     * Children observed for parentPath are converted by virtualSource.convertFileList and wrapped
     * with the trimmed flag false.
     */
    private xn.e_2<FilesInFolderDto> loadFromNetwork(String parentPath) {
        return stateManager.observeChildren(parentPath)
                .b0(this::sortEntities)
                .b0(FilesInteractor::wrapFiles);
    }

    /**
     * The HashSet drops entities that are equal under FileEntity.equals and loses the original
     * order. For example, cached {A, B} and network {B, C} give {A, B, C} in set order. The
     * trimmed flag comes only from the network list.
     */
    private FilesInFolderDto unionFileLists(FilesInFolderDto cachedFiles, FilesInFolderDto filesNetwork) {
        Set<FileEntity> merged = new HashSet<>(cachedFiles.getFileEntities());
        merged.addAll(filesNetwork.getFileEntities());
        return new FilesInFolderDto(new ArrayList<>(merged), filesNetwork.isFileListTrimmed());
    }

    private xn.e_2<FilesInFolderDto> loadVirtualFiles(OpenableSource source, String parentPath, FilesInFolderDto files) {
        // && binds tighter than ||, so this reads as VIRTUAL and ((no files and in progress) or
        // loaded). A loaded virtual source merges even when files were found, an unfinished one
        // merges only when the list is empty, and non-virtual sources never merge.
        if(source.getType() == OpenableSource.Type.VIRTUAL && (files.getFileEntities().isEmpty() && isInProgress() || isLoaded())) {
            logger.debug("Load file from virtual subject");
            return loadFromNetwork(parentPath)
                    .b0(filesNetwork -> mergeFileLists(files, filesNetwork));
        } else {
            // Non-matching cases pass the fetched list through unchanged.
            return xn.e_2.W(files);
        }
    }

    /**
     * Builds the parent chain of the requested entity first, because buildItem uses its first
     * element as the base for every child item, and then fixes up full paths.
     */
    private xn.e_2<FileListBundle> loadRequestedFiles(OpenableSource source, FileListRequestDto request, FilesInFolderDto files) {
        return listFilesObservable(source, request.getRequestedFileEntity())
                .I(result -> buildItemsFor(files, source, result))
                .I(this::resolveFullPaths);
    }

    private xn.e_2<FileListBundle> resolveFullPaths(FileListBundle bundle) {
        // items holds the parent chain and visibleItems the built children, so the chain borrows
        // its full path from the first child. With no children, fullPath is null and the chain
        // keeps its own paths.
        Uri fullPath = bundle.visibleItems.isEmpty() ? null : bundle.visibleItems.get(0).getFileEntity().getFullPath();
       // Each chain item is updated in place, and the same bundle object is emitted afterwards.
       return xn.e_2.P(bundle.items)
                .z(item -> updateFullPath(fullPath, item))
                .c1()
                .b0(__ -> bundle);
    }

    /**
     * The base item is the first entry of the parent chain, so get(0) requires listFiles to have
     * produced at least one ExplorerItem.
     */
    private xn.e_2<ExplorerItem> buildItem(FileListBundle bundle, OpenableSource source, FileEntity entity) {
        return xn.e_2.R(() -> {
            ExplorerItem baseItem = bundle.items.get(0);
            return createExplorerItem(source, baseItem, entity);
        }).o0(e -> {
            logger.warn("Error while build explorer item: ", e);
            return xn.e_2.D(); //ExplorerItem will be skipped
        });
    }

    /**
     * Builds one item per fetched entity, in entity order, collects them, and stores them as the
     * bundle's visible items through mergeResults.
     */
    private xn.e_2<FileListBundle> buildItems(FileListBundle bundle, FilesInFolderDto files, OpenableSource source) {
        return xn.e_2.P(files.getFileEntities())
                .I(entity -> buildItem(bundle, source, entity))
                .c1()
                .b0(items -> mergeResults(bundle, files, items));
    }

    private ExplorerItem createExplorerItem(OpenableSource source, ExplorerItem item, FileEntity entity)
            throws CybeRexNotFoundException {
        // A CybeRexExplorerItem is built only for non-directory entities in the source whose id
        // matches PROOF_SHEETS. Directories there, and every entity of any other source, get a
        // plain ExplorerItem.
        boolean isCybeRexFolder = VirtualDirectory.PROOF_SHEETS.getSourceId().equals(source.getId());

        if (isCybeRexFolder && !entity.isDirectory()) {
            return buildCybeRexItem(source, item, entity);
        } else {
            return new ExplorerItem(item, source, entity);
        }
    }

    private CybeRexExplorerItem buildCybeRexItem(
            OpenableSource source,
            ExplorerItem item,
            FileEntity entity) throws CybeRexNotFoundException {
        // A CybeRexNotFoundException thrown here propagates out of createExplorerItem into
        // buildItem's error handler.
        CybeRex sheet = cybeRexProvider.loadCybeRex(entity.getId());
        List<Uri> imageUris = CollectionUtils.mapAll(sheet.getImages(), FilesInteractor::toUri);
        List<CybeRexExplorerItem.ImageItem> imageItems = new ArrayList<>();

        for (Uri imageUri : imageUris) {
            boolean isExists = true;
            FileEntity fileEntity = null;
            String imageUriString = imageUri.toString();
            // URLUtil.isNetworkUrl picks remoteSource for http and https image URLs and
            // localSource for anything else.
            FileAccess source1 = URLUtil.isNetworkUrl(imageUriString) ? remoteSource : localSource;

            try {
                fileEntity = source1.getEntity(imageUri.getPath());
            } catch (IOException e) {
                isExists = false;
            }
            // A network image also counts as missing while the device is disconnected, even if the
            // lookup succeeded. Local images depend only on the lookup. For example, a network URL
            // that was found but is disconnected gives false, and a local URL that was found gives
            // true.
            isExists = (!URLUtil.isNetworkUrl(imageUriString) || !deviceState.isDisconnected()) && isExists;
            // Missing entities get lastModified 0; otherwise the entity date is converted to epoch
            // milliseconds.
            long lastModified = fileEntity != null ? fileEntity.getDate().toDate().getTime() : 0L;
            CybeRexExplorerItem.ImageItem item1 = new CybeRexExplorerItem.ImageItem(
                    imageUriString,
                    lastModified,
                    isExists);
            imageItems.add(item1);
        }
        return new CybeRexExplorerItem(imageItems, item, source, entity);
    }

    private static Uri toUri(CybeRex.Image image) {
        return Uri.parse(image.getUrl());
    }

    /**
     * Mutates and returns the same bundle; hasMore mirrors whether the fetched list was trimmed.
     */
    private static FileListBundle mergeResults(FileListBundle bundle, FilesInFolderDto files, List items) {
        bundle.visibleItems = items;
        bundle.hasMore = files.isFileListTrimmed();
        return bundle;
    }

    /**
     * Only items is set here; visibleItems and hasMore stay unset until mergeResults runs in
     * buildItems.
     */
    private static FileListBundle listFiles(OpenableSource source, FileEntity entity) throws Exception {
        List<ExplorerItem> listFiles = FileMetaUtils.buildParentChain(source, entity);
        FileListBundle bundle = new FileListBundle();
        bundle.items = listFiles;
        return bundle;
    }

    /**
     * Mutable holder filled in stages. listFiles sets items, mergeResults sets visibleItems and
     * hasMore, and resolveFullPaths and toFileListDto read them.
     */
    private static class FileListBundle {
        private List<ExplorerItem> visibleItems;
        private List<ExplorerItem> items;
        private boolean hasMore;
    }

    private xn.e_2<FileListBundle> buildItemsFor(FilesInFolderDto files, OpenableSource source, FileListBundle bundle) {
        return buildItems(bundle, files, source);
    }

    private xn.e_2 loadFallback(OpenableSource source, String parentPath, FilesInFolderDto files) {
        return loadVirtualFiles(source, parentPath, files);
    }

    private void logLoadError(Throwable e) {
        logger.warn("Error occurred while loading files: {}", e.toString());
    }

    /**
     * The two false flags are passed unchanged to openFile, and isLastPage is the per-call flag
     * created in fetchFileList.
     */
    private FilesInFolderDto fetchFiles(OpenableSource parentSource, String parentPath, AtomicBoolean isLastPage) throws Exception {
        FileAccess fileManager = sourceFor(parentSource.getType());
        return fileManager.openFile(parentPath, false, false, isLastPage);
    }

    private List sortEntities(List fileEntities) {
        return virtualSource.convertFileList(fileEntities);
    }

    /**
     * Always false, so a merged virtual listing from unionFileLists never reports more pages.
     */
    private static FilesInFolderDto wrapFiles(List fileEntities) {
        return new FilesInFolderDto(fileEntities, false);
    }

    private FilesInFolderDto mergeFileLists(FilesInFolderDto allLocalFiles, FilesInFolderDto filesNetwork) {
        return unionFileLists(allLocalFiles, filesNetwork);
    }

    private boolean isInProgress() {
        return stateManager.getState().inProgress();
    }

    private boolean isLoaded() {
        return stateManager.getState().isLoaded();
    }

    private xn.e_2<FileListBundle> listFilesObservable(OpenableSource source, FileEntity entity) {
        return xn.e_2.R(() -> listFiles(source, entity));
    }

    /**
     * The request id serves as the folder path, and the same source drives both fetching and item
     * building.
     */
    private xn.e_2<FileListDto> loadFileList(FileListRequestDto request, AtomicBoolean isLastPage) {
        OpenableSource source = request.getSource();
        return loadFilesWithRetry(request.getId(), source, isLastPage)
                .I(files -> loadRequestedFiles(source, request, files))
                .b0(this::toFileListDto);
    }

    private FileListDto toFileListDto(FileListBundle bundle) {
        return new FileListDto(bundle.visibleItems, bundle.items, bundle.hasMore);
    }

    /**
     * Any type other than LOCAL and VIRTUAL goes to remoteSource, and a null type makes the switch
     * throw NullPointerException.
     */
    private FileAccess sourceFor(OpenableSource.Type type) {
        switch (type) {
            case LOCAL:
                return localSource;
            case VIRTUAL:
                return virtualSource;
            default:
                return remoteSource;
        }
    }

    /**
     * A fresh flag per call keeps concurrent listings independent; markDone sets it to true
     * through the action given to C.
     */
    public xn.e_2<FileListDto> fetchFileList(FileListRequestDto request) {
        AtomicBoolean isLastPage = new AtomicBoolean(false);
        return loadFileList(request, isLastPage)
                .C(() -> markDone(isLastPage));
    }

    private static void markDone(AtomicBoolean isLastPage) {
        isLastPage.set(true);
    }

    /**
     * Only local sources refresh their entity; items from other sources are ignored.
     */
    public void invalidateEntity(ExplorerItem item) {
        if (SourceChecks.isLocalSource(item.getSource())) localSource.updateFileEntity(item.getFileEntity());
    }

    /**
     * Calls registerSource on stateManager for the source.
     */
    private void clearVirtualCache(OpenableSource source) {
        stateManager.registerSource(source);
    }

    private void clearLocalCache(OpenableSource source) {
        deviceCommands.ensureDirectory(source.getAbsolutePath());
    }

    /**
     * Returns the Boolean from createDirectory, so fileExists asks the chosen back end to create
     * parentPath.
     */
    private static Boolean existsOn(FileAccess file, String parentPath, boolean isLastPage) throws Exception {
        return file.createDirectory(parentPath, isLastPage);
    }

    /**
     * The back end is chosen when fileExists is called, but the directory call runs only inside
     * the deferred lambda.
     */
    public xn.e_2<Boolean> fileExists(OpenableSource source, String parentPath, boolean isLastPage) {
        FileAccess fileAccess = sourceFor(source.getType());
        return xn.e_2.R(() -> existsOn(fileAccess, parentPath, isLastPage));
    }

    /**
     * VIRTUAL and LOCAL sources wrap their action in xn.b_2.l, and every other type returns
     * xn.b_2.d() without touching a back end.
     */
    public xn.b_2 clearCache(OpenableSource source) {
        switch (source.getType()) {
            case VIRTUAL:
                return xn.b_2.l(() -> clearVirtualCache(source));
            case LOCAL:
                return xn.b_2.l(() -> clearLocalCache(source));
            default:
                return xn.b_2.d();
        }
    }

}
