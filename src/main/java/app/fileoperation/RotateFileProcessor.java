/*
 * Rotates one image a quarter turn and records the rotated item as the operation's destination.
 * execute validates the operation first. RAW files only have their orientation read through
 * orientationReader. Other images go through rotateFileByPath: JPEGs get their EXIF Orientation
 * tag advanced, and other formats are decoded, turned 90 degrees and re-encoded over the same
 * path. For non-local sources the work is done on a local path from explorerGateway.getCachedUri;
 * the result is then sent to a remote temp file, moved over the original, and the returned
 * metadata supplies the new date. The cancelled flag is reset by each execute call and shared with
 * the ExifEditor that writes the tag.
 */
package app.fileoperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import app.dao.VirtualFileDao;
import app.device.LocalFilesHelper;
import app.exif.ExifEditor;
import app.image.helper.FileTypes;
import app.manager.CacheManager;
import app.fenbelor.RawOrientationInteractor;
import app.util.FileUtils;
import app.util.SourceChecks;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.LocalDateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RotateFileProcessor extends FileOperationProcessor {

    /**
     * These five package-private fields are not set by the constructor;
     * RotateFileProcessorInjector fills them after construction, and execute relies on them being
     * present.
     */
    VirtualFileDao fileDates;
    RawOrientationInteractor orientationReader;
    LocalFilesHelper fileSizes;
    HummingBirdDeviceStateModel deviceState;
    CacheManager explorerGateway;

    /**
     * Reset to false by every execute and set by cancel. The same object is handed to each
     * ExifEditor in writeOrientationToFile, so only the JPEG tag write can see a cancel; the
     * manual, RAW and upload steps do not read it.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    protected final Logger log = LoggerFactory.getLogger("RotateFileOperationProcessor");

    /**
     * Package-private: instances come from RotateFileProcessorFactory.createRotateFileProcessor,
     * which sets the base-class members and the five fields above.
     */
    RotateFileProcessor() {
    }

    /**
     * Validation errors are not thrown to the caller: they are caught and passed to xn.e_2.E, and
     * that value is returned instead of a rotation chain. Validation rejects empty and multi-item
     * source lists, so get(0) below has exactly one item. needThumbnails is not read.
     */
    @Override
    public xn.e_2<Long> execute(final FileOperation operation, boolean needThumbnails) {
        try {
            validateOperation(operation);
        } catch (IllegalArgumentException | FileOperationException iae) {
            return xn.e_2.E(iae);
        }
        final ExplorerItem explorerItem = operation.getSource().get(0);
        // Only the non-RAW branch uses this path; without a file entity it is the empty string
        // rather than null.
        final String sourcePath = explorerItem.getFileEntity() != null ?
                explorerItem.getFileEntity().getAbsolutePath() :
                "";

        // Cleared per run so that a cancel from an earlier operation on this instance does not
        // reach the EXIF write of this one.
        cancelled.set(false);

        // On the RAW branch nothing writes to the file: checkRawOrientation only reads and logs
        // the orientation and returns a new ExplorerItem with the same parent, source and entity,
        // which becomes the destination. No virtual-file date update happens here.
        if (explorerItem.getFileType().isRawImage()) {
            return xn.e_2.W(explorerItem)
                    .I(this::checkRawOrientation)
                    .z(operation::setDestination)
                    .b0(RotateFileProcessor::getRawRotateWeight);
        } else {
            // The chain gives sourcePath to rotateImage and the rotated item to
            // operation.setDestination. It then stores that item's date under the original
            // sourcePath through updateVirtualFileDate and ends with the constant weight from
            // getRotateWeight.
            return xn.e_2.W(sourcePath)
                    .I(path -> rotateImage(explorerItem, path))
                    .z(operation::setDestination)
                    .z(newItem -> updateVirtualFileDate(sourcePath, newItem))
                    .b0(RotateFileProcessor::getRotateWeight);
        }
    }

    /**
     * Logs a warning and sets the shared flag; rsCode is not used.
     */
    @Override
    public void cancel(int rsCode) {
        log.warn("Operation cancellation is not applicable to ROTATE operations");
        cancelled.set(true);
    }

    private xn.e_2<ExplorerItem> rotateImage(ExplorerItem item, String sourcePath) {
        return rotateFileByPath(sourcePath, item).x();
    }

    /**
     * JPEG detection goes by whether the MIME type of the lower-cased extension contains "jpeg". A
     * null MIME type or any other type takes the decode, rotate and encode branch. Both branches
     * start from resolvePath, so files on non-local sources are edited through a local path.
     */
    private xn.i_2<ExplorerItem> rotateFileByPath(String path, ExplorerItem item) {
        String extension = FileUtils.getExtension(path.toLowerCase());
        String mimeType = FileTypes.getMimeType(extension);
        boolean isJpeg = (mimeType != null && mimeType.contains("jpeg"));

        OpenableSource destination = item.getSource();

        xn.i_2<String> pathSingle = resolvePath(destination, path);

        if (isJpeg) {
            return pathSingle.f(this::logExifRotateStart)
                    .b(exifRotateStep(destination, item));
        } else {
            return pathSingle.f(this::logManualRotateStart)
                    .b(manualRotateStep(destination, item));
        }
    }

    /**
     * This and getRawRotateWeight return 100 for any item; the item argument is unused.
     */
    private static Long getRotateWeight(ExplorerItem item) {
        return 100L;
    }

    private static Long getRawRotateWeight(ExplorerItem item) {
        return 100L;
    }

    /**
     * Local sources keep the path as given. For others, Uri.Builder percent-encodes the path, so
     * "/Photos/a b.jpg" becomes "/Photos/a%20b.jpg". The encoded path is wrapped in a FileEntity
     * and looked up through explorerGateway.getCachedUri, and Uri::getPath turns the result back
     * into a decoded path string.
     */
    private xn.i_2<String> resolvePath(OpenableSource source, String path) {
        if (SourceChecks.isLocalSource(source)) {
            return xn.i_2.m(path);
        }

        Uri uri = new Uri.Builder().path(path)
                .build();
        String encodedPath = uri.getEncodedPath();

        return explorerGateway.getCachedUri(source, new FileEntity(Uri.parse(encodedPath), false))
                .b0(Uri::getPath)
                .e1();
    }

    /**
     * Captures item and destination in a function of the path chain, so rotateFileByPath can
     * attach the whole EXIF step at once.
     */
    private xn.i_2.f_2<String, ExplorerItem> exifRotateStep(OpenableSource destination, ExplorerItem item) {
        return single -> rotateExifAndUpdate(item, destination, single);
    }

    /**
     * The tag is written into the local file first. Only after that is the entity copied and, for
     * remote destinations, the edited file uploaded.
     */
    private xn.i_2 rotateExifAndUpdate(ExplorerItem item, OpenableSource destination, xn.i_2<String> single) {
        return single
                .h(this::writeOrientationToFileAsync)
                .h(newPath -> updateRotatedEntity(item, destination, newPath));
    }

    /**
     * Same shape as exifRotateStep, but it leads into the decode and re-encode route and the
     * size-recording entity update.
     */
    private xn.i_2.f_2<String, ExplorerItem> manualRotateStep(OpenableSource destination, ExplorerItem item) {
        return single -> rotateManuallyAndUpload(item, destination, single);
    }

    /**
     * Exactly one source item is required; zero items or two both throw here. Writability is
     * checked only for non-RAW files, since the RAW branch of execute does not write to the file.
     * execute converts only IllegalArgumentException and FileOperationException from this method
     * into its returned error value.
     */
    private void validateOperation(FileOperation operation) throws IllegalArgumentException, FileOperationException {
        if (operation.getSource().size() != 1) {
            throw new IllegalArgumentException("Can not rotate multiple file at a time");
        }

        ExplorerItem origin = operation.getSource().get(0);

        if (!origin.getFileType().isRawImage()) {
            //check if origin file source is write protected
            SourceChecks.checkWritable(origin.getSource());
        }
    }

    /**
     * Decodes the whole file into a Bitmap, rotates it 90 degrees and writes it back to the same
     * path it was read from, so the file is overwritten in place. The saved path is what continues
     * down the chain.
     */
    private xn.i_2<String> rotateManually(String path) {
        return xn.i_2.m(path)
                .v(lo.a_2.e())
                .f(this::logDecodeStart)
                .n(BitmapFactory::decodeFile)
                .f(this::logDecodeSuccess)
                .n(this::rotateBitmap90)
                .f(this::logManualRotateSuccess)
                .h(rotatedBitmap -> saveBitmapAsync(path, rotatedBitmap));
    }

    /**
     * Same order as rotateExifAndUpdate: rewrite the local file first, then build the new entity
     * and upload if the destination is remote.
     */
    private xn.i_2 rotateManuallyAndUpload(ExplorerItem item, OpenableSource destination, xn.i_2<String> single) {
        return single
                .h(this::rotateManually)
                .h(newPath -> updateRotatedEntityAndSize(item, destination, newPath));
    }

    /**
     * newItem reuses the original parent and source with the entity returned by createCopy, and
     * the date and size are set on that entity.
     */
    private xn.i_2 updateRotatedEntityAndSize(ExplorerItem item, OpenableSource destination, String newPath) {
        FileEntity newFileEntity = item.getFileEntity().createCopy();
        ExplorerItem newItem = new ExplorerItem(item.getParent(), item.getSource(), newFileEntity);

        if (SourceChecks.isRemoteSource(destination)) {
            log.debug("Start upload rotated image");
            File rotatedFile = new File(newPath);
            // The size is read before uploadInBackground because performUpload removes the local
            // file at newPath in its finally block.
            newFileEntity.setSize(fileSizes.getFileSize(rotatedFile));
            return uploadInBackground(rotatedFile, item)
                    .v(lo.a_2.e())
                    .n(operationMeta -> applyManualDate(newFileEntity, newItem, operationMeta));

        } else {
            // Local files were edited in place, so the date comes from the last-modified time of
            // the file at the entity's own path; newPath is not used on this branch.
            File rotatedFile = new File(newFileEntity.getAbsolutePath());
            newFileEntity.setDate(new LocalDateTime(rotatedFile.lastModified()));
            return xn.i_2.m(newItem);
        }
    }

    /**
     * Used by the EXIF branch. Unlike updateRotatedEntityAndSize it does not touch the entity's
     * size, and otherwise follows the same remote and local split.
     */
    private xn.i_2 updateRotatedEntity(ExplorerItem item, OpenableSource destination, String newPath) {
        FileEntity newFileEntity = item.getFileEntity().createCopy();
        ExplorerItem newItem = new ExplorerItem(item.getParent(), item.getSource(), newFileEntity);

        if (SourceChecks.isRemoteSource(destination)) {
            log.debug("Start upload rotated image");
            return uploadInBackground(new File(newPath), item)
                    .v(lo.a_2.e())
                    .n(operationMeta -> applyExifDate(newFileEntity, newItem, operationMeta));

        } else {
            File rotatedFile = new File(newFileEntity.getAbsolutePath());
            newFileEntity.setDate(new LocalDateTime(rotatedFile.lastModified()));
            return xn.i_2.m(newItem);
        }
    }

    /**
     * Repeats the RAW check from execute, so a non-RAW item reaching here yields an
     * IllegalArgumentException naming its full path. The orientation value is only logged; it is
     * not stored on the returned item.
     */
    private xn.e_2<ExplorerItem> checkRawOrientation(ExplorerItem explorerItem) {
        if (!explorerItem.getFileType().isRawImage()) {
            return xn.e_2.E(new IllegalArgumentException(explorerItem.getFileEntity().getFullPath().toString() + " is not a RAW file"));
        }

        int orientation = orientationReader.getOrientation(explorerItem);

        log.debug("New orientation is {} for {}", orientation, explorerItem.getFileEntity().getAbsolutePath());

        return xn.e_2.W(new ExplorerItem(explorerItem.getParent(),
                explorerItem.getSource(),
                explorerItem.getFileEntity()));
    }

    /**
     * Picks the encoder from the lower-cased file name: "IMG.PNG" gives PNG, ".webp" gives WEBP,
     * and ".jpg" or ".jpeg" gives JPEG. Any other name, such as "scan.bmp", throws IOException
     * before a stream is opened. Encoding uses quality 100 and writes through localSource to the
     * same path, then returns that path in absolute form.
     */
    private String compressBitmapToFile(Bitmap bitmap, String destination) throws IOException {
        File originalFile = new File(destination);
        String filename = originalFile.getName()
                .toLowerCase();
        final Bitmap.CompressFormat format;
        if (filename.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (filename.endsWith(".webp")) {
            format = Bitmap.CompressFormat.WEBP;
        } else if (filename.endsWith(".jpg") || filename.endsWith(".jpeg")) {
            format = Bitmap.CompressFormat.JPEG;
        } else {
            throw new IOException("File '" + filename + "' is not supported for manual rotating");
        }

        OutputStream outputStream = null;
        try {
            outputStream = localSource.openOutputStream(originalFile.getAbsolutePath(),
                    true);
            bitmap.compress(format, 100, outputStream);
            outputStream.flush();
            return originalFile.getAbsolutePath();
        } finally {
            // Runs once the try is entered, on success or failure. A close error is dropped so it
            // cannot replace the result or an exception already in flight. The bitmap is recycled
            // here, so callers must not use it afterwards; on the unsupported-extension throw
            // above it is not recycled.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException io) {
                    // nop
                }
            }

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private xn.i_2<String> saveBitmapAsync(final String destination, final Bitmap bitmapToSave) {
        return xn.i_2.k(() -> saveRotatedBitmap(bitmapToSave, destination));
    }

    private String saveRotatedBitmap(Bitmap sourceBitmap, String destination) throws Exception {
        return compressBitmapToFile(sourceBitmap, destination);
    }

    private xn.i_2<String> writeOrientationToFileAsync(String newPath) {
        return xn.i_2.k(() -> writeOrientationToFileCall(newPath))
                .v(lo.a_2.e());
    }

    private String writeOrientationToFileCall(String newPath) throws Exception {
        return writeOrientationToFile(newPath);
    }

    /**
     * The editor gets localSource and the shared cancelled flag, and the tag is read, changed and
     * saved through it. The path itself is returned unchanged so the chain can go on to the entity
     * update.
     */
    private String writeOrientationToFile(String path) throws IOException {
        ExifEditor exifInterface = new ExifEditor(path,
                this.localSource,
                cancelled);
        writeOrientationTag(exifInterface);
        return path;
    }

    private void writeOrientationTag(ExifEditor exifInterface) throws IOException {
        // A missing tag reads as 1, so an untagged JPEG ends up with 6 after one rotation.
        int oldOrientation = exifInterface.getAttributeInt("Orientation", 1);
        int newOrientation = nextExifOrientation(oldOrientation);
        exifInterface.setAttribute("Orientation",
                String.valueOf(newOrientation));

        exifInterface.saveAttributes();
    }

    // EXIF orientation values: 0 undefined, 1 normal, 6 rotated 90, 3 rotated 180, 8 rotated 270
    private int nextExifOrientation(int oldOrientation) {
        // Advances one quarter turn through the cycle 1, 6, 3, 8 and back to 1, with 0 handled
        // like 1. Four calls starting from 1 give 6, 3, 8 and then 1 again. Values such as 2, 4, 5
        // and 7, the mirrored EXIF orientations, reach default.
        int newOrientation;
        switch (oldOrientation) {
            case 1: // fall through
            case 0:
                newOrientation = 6;
                break;

            case 6:
                newOrientation = 3;
                break;

            case 3:
                newOrientation = 8;
                break;

            case 8:
                newOrientation = 1;
                break;

            default:
                // keep unknown orientation as is
                newOrientation = oldOrientation;
        }
        return newOrientation;
    }

    /**
     * The date comes from the rotated entity, or from the current time when it has no entity,
     * converted to epoch milliseconds in the default time zone and stored under the original
     * sourcePath. Any exception, such as one from a null date, is logged and swallowed, so this
     * step cannot fail the rotation.
     */
    private void updateVirtualFileDate(String sourcePath, ExplorerItem destination) {
        try {
            long lastModifiedDate = (destination.getFileEntity() != null
                    ? destination.getFileEntity().getDate()
                    : LocalDateTime.now()).toDateTime().getMillis();

            fileDates.updateLastModified(sourcePath, lastModifiedDate);

        } catch (Exception e) {
            log.warn("Error when updating date of virtual file while rotating: ", e);
        }
    }

    /**
     * Sets the metadata date on newFileEntity, which newItem already holds, and returns newItem;
     * applyManualDate has the same body.
     */
    private static ExplorerItem applyExifDate(FileEntity newFileEntity, ExplorerItem newItem, OperationMetaDto dto) {
        LocalDateTime date = dto.getLocalDateTime();
        newFileEntity.setDate(date);
        return newItem;
    }

    private static ExplorerItem applyManualDate(FileEntity newFileEntity, ExplorerItem newItem, OperationMetaDto dto) {
        LocalDateTime date = dto.getLocalDateTime();
        newFileEntity.setDate(date);
        return newItem;
    }

    /**
     * destination is the original item; its entity's absolute path is where performUpload moves
     * the temp file.
     */
    private xn.i_2<OperationMetaDto> uploadInBackground(final File newFile, final ExplorerItem destination) {
        return xn.i_2.k(() -> uploadRotatedImage(newFile, destination));
    }

    private OperationMetaDto uploadRotatedImage(File newFile, ExplorerItem destination) throws Exception {
        return performUpload(newFile, destination);
    }

    /**
     * Works in two remote steps. First, describeOperation is called for a temp path in the device
     * temp folder, with a name such as ".rotated_-4213" (the random long may be negative). Second,
     * moveFile is asked to move that temp path onto the original item's path. The metadata from
     * the first step is what the method returns.
     */
    private OperationMetaDto performUpload(File newFile, ExplorerItem destination) throws IOException {
        // Local destinations are rejected before any temp path is built.
        if (SourceChecks.isLocalSource(destination.getSource())) {
            throw new IllegalArgumentException("Can not upload to local destination");
        }

        String tempPath = deviceState.getTempFolderPath();

        // TextUtils.isEmpty treats null like the empty string, so either one aborts with
        // IOException before any remote call.
        if (TextUtils.isEmpty(tempPath)) {
            throw new IOException("Temp folder is empty, can not upload a rotated image");
        }

        String temporaryFileName = ".rotated_" + (new Random().nextLong());

        File tempFile = new File(tempPath, temporaryFileName);
        String tempFilePath = tempFile.getAbsolutePath();

        OperationMetaDto result;
        try {
            log.debug("Try to upload rotated file to {}", tempFilePath);
            // The progress callback does nothing, and the fresh flag is never set, so cancel on
            // this processor does not reach this step.
            result = remoteSource.describeOperation(tempFilePath,
                    localSource.getMetadata(newFile.getAbsolutePath()),
                    RotateFileProcessor::onUploadProgress,
                    new AtomicBoolean(false));
            // move the remote temp file to its permanent location
            String destinationPath = destination.getFileEntity().getAbsolutePath();
            log.debug("Try to move {} to {}", tempFilePath, destinationPath);
            boolean success = remoteSource.moveFile(tempFilePath,
                    destinationPath,
                    true);
            // A false result becomes an IOException, so no metadata is returned when the move did
            // not happen.
            if (!success) {
                throw new IOException("Cannot rename file '" + tempFilePath + "' to '" + destinationPath + "'");
            }
        } finally {
            // Cleanup runs whether or not the try succeeded, removing the remote temp path and the
            // local edited file; if describeOperation threw, result was never assigned and that
            // exception propagates after cleanup. An IOException here is only logged. If the
            // remote removal throws, the local removal on the next line is skipped.
            try {
                log.debug("Try to remove remote temp file {}: {}", tempFilePath, remoteSource.remove(tempFilePath) ? "success" : "failed");
                log.debug("Try to remove local temp file {}: {}", newFile, localSource.remove(newFile.getAbsolutePath()) ? "success" : "failed");
            } catch (IOException io) {
                log.warn("Something went wrong while temp files removing: ", io);
            }
        }
        return result;
    }

    /**
     * Rotating by the matrix makes createBitmap return a bitmap with width and height swapped, so
     * 4000x3000 becomes 3000x4000; filtering is off.
     */
    private Bitmap rotateBitmap90(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * Does nothing with the progress value.
     */
    private static void onUploadProgress(long progress) {
    }

    private void logExifRotateStart(String path) {
        log.debug("Start exif rotate");
    }

    private void logManualRotateStart(String path) {
        log.debug("Start manual rotate");
    }

    private void logDecodeStart(String s) {
        log.debug("Start decode image");
    }

    private void logDecodeSuccess(Bitmap decodedImage) {
        log.debug("Decoding success, start rotate manually");
    }

    private void logManualRotateSuccess(Bitmap rotated) {
        log.debug("Rotate manually success, start save image");
    }
}
