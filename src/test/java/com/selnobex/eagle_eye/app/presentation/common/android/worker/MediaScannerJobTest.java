/*
 * Checks how the phone's media reach the app's virtual-file database. A worker scan picks up new
 * files and drops deleted ones, an insert into a MediaStore provider is noticed, and removing a
 * folder through LocalFileManager deletes only that folder's MediaStore rows. The photo helper
 * writes a small file under external storage. The scan helper runs MediaScannerWorker.doWork on
 * the calling thread with the test's executor. inPhotos queries VirtualFileDao on that same
 * executor. PhoneMediaStore or SqlMediaStore is registered under MediaStore.AUTHORITY in the tests
 * that need one, so the app's resolver calls reach it.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.dao.VirtualFileDao;
import app.explorer.di.LocalFileManager;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import start.AppRunner;
import start.AppSession;

/** The phone's media reach the app's photos source: by the daily MediaScannerWorker and on a MediaStore change. */
@RunWith(AppRunner.class)
public class MediaScannerJobTest {

    /**
     * The same executor is also passed to the worker's parameters in scan. Being single-threaded,
     * it runs its tasks one after another in the order submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor(); // Room refuses the main thread

    private boolean inPhotos(File photo) throws Exception {
        VirtualFileDao files = (VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
        // get blocks until the query finishes, so the answer reflects the database at that moment.
        // A failure inside the query comes out as an ExecutionException.
        return io.submit(() -> {
            // Matches on exact absolute-path equality with each stored file's path.
            for (VirtualFile f : files.getAllFiles()) if (photo.getAbsolutePath().equals(f.getPath())) return true;
            return false;
        }).get();
    }

    private static File photo(String path) throws Exception {
        // Paths are relative to the external storage directory the environment reports.
        File photo = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are created first, because Files.write does not create missing
        // directories.
        photo.getParentFile().mkdirs();
        // Four fixed bytes make up the file's content. The tests identify the file only by its
        // path.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return photo;
    }

    /** The phone's MediaStore (Robolectric has none): keeps the images' paths and tells their observers of each new one. */
    public static class PhoneMediaStore extends ContentProvider {
        /**
         * A single column of image paths. Rows are only ever appended here.
         */
        private final MatrixCursor images = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query returns a fresh copy, so callers can move through or close it without
            // touching the stored rows.
            MatrixCursor copy = new MatrixCursor(images.getColumnNames());
            // moveToPosition(-1) rewinds the stored cursor, so moveToNext starts at the first row
            // on every query.
            for (images.moveToPosition(-1); images.moveToNext(); ) copy.addRow(new Object[] {images.getString(0)});
            return copy;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            images.addRow(new Object[] {values.getAsString(MediaStore.Images.Media.DATA)});
            // Observers of this URI hear of the new row. The last test depends on this
            // notification for the new photo to be picked up.
            getContext().getContentResolver().notifyChange(uri, null);
            // The returned URI ends with the new row count, so the first insert yields .../1 and
            // the second .../2.
            return Uri.withAppendedPath(uri, String.valueOf(images.getCount()));
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The same, its rows also in a table that deletes take with their SQL selection. */
    public static class SqlMediaStore extends PhoneMediaStore {
        /**
         * Passing null to SQLiteDatabase.create gives an in-memory database that lasts as long as
         * this provider.
         */
        final SQLiteDatabase files = SQLiteDatabase.create(null);
        /**
         * Robolectric calls onCreate when it sets the provider up, so the table exists before the
         * test inserts rows.
         */
        @Override public boolean onCreate() { files.execSQL("CREATE TABLE files (_data TEXT)"); return true; }
        /**
         * Only delete goes to the table, applying the caller's selection and arguments as given,
         * so the test sees exactly which rows that selection matches. query still reads the
         * inherited MatrixCursor, which stays empty here.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return files.delete("files", selection, args); }
    }

    @Test
    public void deletingAFolderOnThePhoneKeepsTheMediaOfAnotherFolder() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            s.run(1000);
            // The two folders share the prefix DCIM/Trip, so a selection that matched on that
            // prefix alone would also take Trip 2's row.
            File trip = photo("DCIM/Trip/a.jpg"), trip2 = photo("DCIM/Trip 2/b.jpg");
            SqlMediaStore store = Robolectric.setupContentProvider(SqlMediaStore.class, MediaStore.AUTHORITY);
            // Rows are written straight into the table rather than through insert, so no change
            // notification is sent.
            for (File f : new File[] {trip, trip2}) store.files.execSQL("INSERT INTO files VALUES (?)", new Object[] {f.getAbsolutePath()});
            assertTrue(((LocalFileManager) AppSession.appScopeObject("localFileManager")).remove(trip.getParent()));
            // Closed by try-with-resources. Exactly one row must remain, and it must be Trip 2's.
            try (Cursor left = store.files.rawQuery("SELECT _data FROM files", null)) {
                assertTrue(left.moveToFirst());
                assertEquals(trip2.getAbsolutePath(), left.getString(0));
                assertEquals(1, left.getCount());
            }
        }
    }

    @Test
    public void theScheduledWorkerLoadsThePhonesPhotos() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            s.run(1000);
            // Work under the unique name media_scanner must already be queued after launch. get
            // blocks on WorkManager's future.
            assertFalse("scheduled at the start", WorkManager.getInstance(s.app).getWorkInfosForUniqueWork("media_scanner").get().isEmpty());
            File photo = photo("DCIM/Camera/worker.jpg");
            scan(s);
            // Checked exceptions from inPhotos are wrapped, because this condition lambda does not
            // declare them.
            assertTrue(s.runUntil(() -> { try { return inPhotos(photo); } catch (Exception e) { throw new IllegalStateException(e); } }, 15_000));
        }
    }

    @Test
    public void aPhotoDeletedFromThePhoneLeavesPhotosOnTheNextScan() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            s.run(1000);
            File kept = photo("DCIM/Camera/kept.jpg"), gone = photo("DCIM/Trip/gone.jpg");
            scan(s);
            // Both files must be present before the deletion, so the later absence of gone comes
            // from the second scan.
            assertTrue(s.runUntil(() -> { try { return inPhotos(gone) && inPhotos(kept); } catch (Exception e) { throw new IllegalStateException(e); } }, 15_000));
            assertTrue(gone.delete());
            scan(s);
            // kept must still be there, so the second scan removes only the missing file rather
            // than clearing everything.
            assertTrue(s.runUntil(() -> { try { return !inPhotos(gone) && inPhotos(kept); } catch (Exception e) { throw new IllegalStateException(e); } }, 15_000));
        }
    }

    /** As WorkManager runs the MediaScannerWorker on its next period. */
    private void scan(AppSession s) {
        // Builds WorkerParameters by hand: a random id, empty input data, no tags, and the test's
        // executor for both background work and task execution, with null for the last three
        // arguments. doWork then runs on the calling thread and its Result is ignored.
        new MediaScannerWorker(s.app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, io, new WorkManagerTaskExecutor(io), null, null, null)).doWork();
    }

    @Test
    public void aNewPhotoInTheMediaStoreShowsUpInPhotos() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            s.run(1000);
            File photo = photo("DCIM/Camera/new.jpg");
            // Registered after launch and after the file exists, so the insert below is the only
            // change the provider reports.
            Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            // Goes through the app's ContentResolver to PhoneMediaStore.insert, which stores the
            // path and notifies observers of the images URI.
            s.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row); // as the camera app does
            assertTrue(s.runUntil(() -> { try { return inPhotos(photo); } catch (Exception e) { throw new IllegalStateException(e); } }, 15_000));
        }
    }
}
