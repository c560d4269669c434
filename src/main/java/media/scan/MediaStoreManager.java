/*
 * Lists image files known to the platform media store and keeps the store in step with file
 * changes. Listings query the images table's data column, then keep only paths that filesHelper
 * reports as existing and whose extension is not excluded. Scans go through a MediaScanQueue, and
 * removals delete rows from the files table. The schedule methods wrap both in tasks for a
 * RequestManager that the constructor sets up with a single-thread executor.
 */
package media.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.data.FileLister;
import app.device.LocalFilesHelper;
import app.device.RequestManager;
import app.image.helper.FileTypes;
import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaStoreManager implements FileLister {

	private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

	protected final Logger log = LoggerFactory.getLogger("MediaStoreManager");
	private final MediaScanQueue scanner;
	private RequestManager scheduler = new RequestManager();
	private ContentResolver resolver;

	public MediaStoreManager(Context context) {
		scanner = new MediaScanQueue((path, uri) -> onScanComplete(path, uri));
		MediaScannerConnection connection = new MediaScannerConnection(context, scanner);
		// The queue holds paths until this connection reports connected, and setConnection must
		// follow so its flushes can reach it.
		connection.connect();
		scanner.setConnection(connection);
		resolver = context.getContentResolver();
		scheduler.setCustomScheduler(lo.a_2.b(Executors.newSingleThreadExecutor()));
	}

	private void scanFile(File from) {
		enqueueScan(from.getAbsolutePath());
	}

	/**
	 * Reads every remaining row, then closes the cursor. A row whose processing throws, such as
	 * one with a null path, is logged and skipped instead of ending the listing.
	 */
	private List<File> readFiles(Cursor cursor, List<String> excludedImageExtensions, LocalFilesHelper filesHelper) {
		List<File> files = new ArrayList<>();
		int columnPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		while (cursor.moveToNext()) {
			try {
				String path = cursor.getString(columnPath);
				File file = new File(path);
				String extension = FileUtils.getExtension(file.getName());
				if (filesHelper.exists(file) && !excludedImageExtensions.contains(extension)) {
					files.add(file);
				}
			} catch (Exception e) {
				log.warn("Cannot load image : {}", e.getMessage());
			}
		}
		cursor.close();
		return files;
	}

	private xn.e_2<Void> toObservable(bo.a_2 action0) {
		return xn.e_2.R(() -> callTask(action0));
	}

	private void scanFileTask(File file) {
		this.scanFile(file);
	}

	/**
	 * Runs the task and returns null so it fits a Void-returning callable.
	 */
	private static Void callTask(bo.a_2 task) throws Exception {
		task.call();
		return null;
	}


	private void onScanComplete(String path, Uri uri) {
		log.debug("Scan complete: {}", path);
	}

	private void removeFileTask(File file) {
		this.deleteFile(file);
	}

	private Cursor queryImages(String path) {
		// A null or empty path lists every image. Otherwise the path is used as a LIKE pattern, so
		// % and _ in it act as wildcards: "/a/%" lists everything under /a.
		if (TextUtils.isEmpty(path)) {
			return MediaStore.Images.Media.query(resolver, IMAGES_URI, new String[]{MediaStore.Images.Media.DATA});
		}
		return MediaStore.Images.Media.query(resolver, IMAGES_URI, new String[]{MediaStore.Images.Media.DATA},
				MediaStore.Images.Media.DATA + " like ?", new String[]{path}, null);
	}

	/**
	 * Returns true only when at least one row was removed; any exception is logged and reported as
	 * false.
	 */
	private boolean deleteRow(Uri uri, File file) {
		try {
			log.debug("Try to delete: {}", file.getAbsoluteFile());
			// Deletes the row of this exact path and every row inside it; a _ or % in the path matches
			// only itself. For example, "/a/photo" removes a folder's contents, but not "/a/photo2.jpg".
			String path = file.getAbsolutePath().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
			// Backslashes are escaped before % and _, so the backslashes those replacements add
			// are not doubled.
			int delete = resolver.delete(uri, "(" + MediaStore.MediaColumns.DATA + " LIKE ? ESCAPE '\\' OR " + MediaStore.MediaColumns.DATA + " LIKE ? ESCAPE '\\')",
					new String[]{path, path + "/%"});
			log.debug("Deleted: {}", delete);
			return delete > 0;
		} catch (Exception e) {
			log.warn("Error while removing file: ", e);
			return false;
		}
	}


	private void enqueueScan(String path) {
		scanner.enqueue(path);
	}

	@Override
	public List<File> listFilesIn(String path, LocalFilesHelper filesHelper) {
		long start = System.currentTimeMillis();
		List<File> files = readFiles(queryImages(path), FileTypes.getExcludedImageExtensions(), filesHelper);
		log.debug("Virtual files are loaded: [{}] {}ms", files.size(), System.currentTimeMillis() - start);
		return files;
	}

	/**
	 * Only wraps the scan in a task and hands it to the scheduler; when it runs is left to
	 * RequestManager.
	 */
	public void scheduleScan(File from) {
		scheduler.subscribeToEnd(toObservable(() -> scanFileTask(from)));
	}

	@Override
	public List<File> listAllFiles(LocalFilesHelper filesHelper) {
		long start = System.currentTimeMillis();
		List<File> files = readFiles(queryImages(null), FileTypes.getExcludedImageExtensions(), filesHelper);
		log.debug("Virtual files are loaded: [{}] {}ms", files.size(), System.currentTimeMillis() - start);
		return files;
	}


	/**
	 * The files table holds rows for media of every kind, so this removes the path and everything
	 * under it, not just images.
	 */
	public boolean deleteFile(File file) {
		return this.deleteRow(FILES_URI, file);
	}


	/**
	 * Works like scheduleScan, and the result of the deletion is dropped.
	 */
	public void scheduleRemove(File file) {
		scheduler.subscribeToEnd(toObservable(() -> removeFileTask(file)));
	}

}
