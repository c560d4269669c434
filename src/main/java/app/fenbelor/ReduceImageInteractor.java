/*
 * Shrinks image files until each fits a byte limit, writing the results to a reduced_images folder
 * under the cache directory. compressAsync wraps compressItem, which starts compressToLimit at
 * sample size 2 and quality 100 and puts the result in a new ExplorerItem. compressToLimit
 * decodes, writes and measures the file, calling itself with harsher settings until the size fits.
 */
package app.fenbelor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import app.device.LocalFilesHelper;
import app.platform.StorageLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReduceImageInteractor {
    private static final Logger log = LoggerFactory.getLogger("ReduceImageInteractor");
    /**
     * Built from a single-thread executor and passed to P0 in compressAsync.
     */
    private final xn.h_2 worker = lo.a_2.b(Executors.newSingleThreadExecutor());

    private final File outputDir;
    private final LocalFilesHelper fileManager;

    public ReduceImageInteractor(StorageLocator provider, LocalFilesHelper fileManager) {
        outputDir = new File(provider.getCacheDirectory(), "reduced_images");
        this.fileManager = fileManager;
        // Runs at construction, so ensureDirectory and clearDirectory act on the folder whenever
        // an instance is made.
        prepareOutputDir();
    }

    /**
     * Each retry doubles the sample size and quarters the quality using integer division: 2/100,
     * then 4/25, then 8/6. A sample size of 4 decodes at a quarter of the width and height. Files
     * from earlier attempts stay in outputDir.
     */
    private File compressToLimit(File src, int sampleSize, int quality, long limitBytes) throws IOException {
        log.debug("Compress image '{}', sampleSize: {}, quality: {}", src.getName(), sampleSize, quality);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap image = null;
        try (FileInputStream in = new FileInputStream(src)) {
            image = BitmapFactory.decodeStream(in, null, options);
        } catch (OutOfMemoryError e) {
            log.warn("Error while decode stream to Bitmap: {}", e.toString());
            return compressToLimit(src, sampleSize * 2, quality / 4, limitBytes);
        }
        if (image == null) {
            throw new IOException("Could not decode image '" + src.getName() + "'");
        }

        // The leading dot and millisecond prefix give each attempt a file name distinct from the
        // source file's name.
        File output = new File(outputDir, "." + System.currentTimeMillis() + src.getName());
        File outputDirectory = output.getParentFile();
        fileManager.createFile(outputDirectory, output.getName(), true);

        OutputStream fileOutputStream = fileManager.openOutputStream(output);
        image.compress(pickCompressFormat(src), quality, fileOutputStream);
        fileOutputStream.close();
        image.recycle();

        long size = fileManager.getFileSize(output);

        if (size > limitBytes) {
            return compressToLimit(src, sampleSize * 2, quality / 4, limitBytes);
        }

        log.debug("Compress image is done: {} : {}", output.getName(), size);
        return output;
    }

    /**
     * Chosen by a case-sensitive suffix test on the path, so a name ending in PNG is written as
     * JPEG. Android ignores quality for PNG, so only the sample size shrinks those files.
     */
    private Bitmap.CompressFormat pickCompressFormat(File src) {
        if (src.getAbsolutePath().endsWith("png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (src.getAbsolutePath().endsWith("webp")) {
            return Bitmap.CompressFormat.WEBP;
        }

        return Bitmap.CompressFormat.JPEG;
    }

    private ExplorerItem compressItem(ExplorerItem item, long limitBytes) throws Exception {
        File file = new File(item.getFileEntity().getAbsolutePath());
        file = compressToLimit(file, 2, 100, limitBytes);
        return new ExplorerItem(item.getType(), new FileEntity(file), item.getSource());
    }

    private void prepareOutputDir() {
        fileManager.ensureDirectory(outputDir.getAbsolutePath());
        fileManager.clearDirectory(outputDir);
    }

    public xn.e_2<ExplorerItem> compressAsync(ExplorerItem explorerItem, long limitBytes) {
        return xn.e_2.R(() -> compressItem(explorerItem, limitBytes))
                .P0(worker);
    }
}
