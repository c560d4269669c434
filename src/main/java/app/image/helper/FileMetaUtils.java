/*
 * Fills media metadata into a file entity's meta object and builds chains of folder items.
 * fillMetadata chooses by the extension's MIME type: videos get a duration from
 * MediaMetadataRetriever, and images get pixel bounds plus EXIF orientation through two streams
 * opened on the content resolver. Failures are logged or swallowed, leaving earlier meta values in
 * place. buildParentChain walks parent links up to the source root.
 */
package app.image.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.network.response.control_api.media.MetaOrientation;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import exif.ExifReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileMetaUtils {
    private static final Logger logger = LoggerFactory.getLogger("FileManagerUtils");

    /**
     * Writes orientation, width and height only after a bounds decode with positive sizes;
     * otherwise the meta is unchanged.
     */
    private static void loadImageMetadata(FileEntityMeta fileEntityMeta, Uri fileUri, ContentResolver contentResolver) {
        BitmapFactory.Options metaOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        metaOpts.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = contentResolver.openInputStream(fileUri);
        } catch (FileNotFoundException e) {
            // no such file
        }
        if (inputStream != null) {
            // Only the bounds are decoded; the bitmap itself is never returned
            BitmapFactory.decodeStream(inputStream, null, metaOpts);
            try {
                inputStream.close();
            } catch (IOException e) {
                // nothing to do
            }
            // Non-positive bounds mean the data did not decode as an image, so EXIF is not read.
            if (metaOpts.outHeight > 0 && metaOpts.outWidth > 0) {
                InputStream exifInputStream = null;
                try {
                    // The first stream was consumed by the decode, so EXIF needs a fresh one.
                    exifInputStream = contentResolver.openInputStream(fileUri);
                    if (exifInputStream != null) {
                        ExifReader exifReader = new ExifReader(exifInputStream);
                        int orientation = exifReader.getIntAttribute("Orientation", 1);
                        fileEntityMeta.setOrientation(MetaOrientation.Companion.valueOf(orientation));
                        fileEntityMeta.setImageWidth(metaOpts.outWidth);
                        fileEntityMeta.setImageHeight(metaOpts.outHeight);
                    } else {
                        // Routed to the catch below so a null second stream is logged like other
                        // failures.
                        throw new IllegalArgumentException("Input stream is null");
                    }
                } catch (Exception e) {
                    // Width and height are set after the orientation, so a failure in reading or
                    // mapping it leaves all three unset.
                    logger.warn("Error while getting metadata for " + fileUri, e);
                } finally {
                    if (exifInputStream != null) {
                        try {
                            exifInputStream.close();
                        } catch (IOException e) {
                            // nothing to do
                        }
                    }
                }
            }
        }
    }

    public static void fillMetadata(MediaMetadataRetriever retriever, ContentResolver contentResolver, Context context,
                                    FileEntity fileEntity, Uri fileUri) {
        // A null or empty extension becomes an empty string, and the lookup uses the lower-cased
        // form.
        String fileExtension = !TextUtils.isEmpty(fileEntity.getExtension()) ? fileEntity.getExtension() : "";
        String mimeType = FileTypes.getMimeType(fileExtension.toLowerCase());
        FileEntityMeta fileEntityMeta = fileEntity.getFileEntityMeta();
        // A null MIME type, or one that is neither video nor image, leaves the meta untouched.
        if (mimeType != null && mimeType.startsWith("video")) {
            loadVideoDuration(retriever, fileEntityMeta, fileUri, context);
        } else if (mimeType != null && mimeType.startsWith("image")) {
            loadImageMetadata(fileEntityMeta, fileUri, contentResolver);
        }
    }

    private static void loadVideoDuration(MediaMetadataRetriever retriever, FileEntityMeta fileEntityMeta, Uri fileUri, Context context) {
        try {
            retriever.setDataSource(context, fileUri);
            // extractMetadata may return null, and Long.parseLong then throws
            // NumberFormatException, a RuntimeException caught below, so the duration stays unset.
            long videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            fileEntityMeta.setVideoDuration(videoDuration);
            logger.debug("Video: {}, duration: {}", fileUri, videoDuration);
        } catch (RuntimeException e) {
            logger.warn("Error while getting video duration", e);
        }
    }

    public static ExplorerItem createExplorerItem(OpenableSource source, File file, boolean isParent) {
        FileEntity fileEntity = new FileEntity(file, isParent);
        ExplorerItem.Type explorerType = isParent ? ExplorerItem.Type.FOLDER : ExplorerItem.Type.FILE;
        return new ExplorerItem(explorerType, fileEntity, source);
    }

    /**
     * Returns items from the given entity up to the source root, root last, each item's parent set
     * to the next. Example: with source /a and entity /a/b/c, the list is c, b, then a new root
     * item for /a.
     */
    public static List<ExplorerItem> buildParentChain(OpenableSource source, FileEntity fileEntity) {
        FileEntity tmpFileEntity = fileEntity;
        List<ExplorerItem> parentPath = new ArrayList<>();
        // Stops at the root path or at an entity without a parent; the root is then appended as a
        // fresh entity built from the source.
        while (tmpFileEntity.getParent() != null &&
                !TextUtils.equals(tmpFileEntity.getAbsolutePath(), source.getAbsolutePath())) {
            parentPath.add(parentPath.size(), new ExplorerItem(ExplorerItem.Type.FOLDER,
                    tmpFileEntity, source));
            tmpFileEntity = tmpFileEntity.getParent();
        }
        FileEntity baseFileEntity = new FileEntity(source);
        parentPath.add(parentPath.size(),
                new ExplorerItem(ExplorerItem.Type.FOLDER, baseFileEntity, source));
        for (int i = 0; i < parentPath.size() - 1; i++) {
            parentPath.get(i).setParent(parentPath.get(i + 1));
        }
        return parentPath;
    }

}
