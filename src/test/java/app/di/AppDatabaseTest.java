/*
 * Builds the app's Room database through AppDatabaseModule.createDatabase. It checks that virtual
 * files, watermarks and proof sheets read back, and that deleting a root removes its child. A last
 * test writes a version-8 hummingbird.db with raw SQLite and expects its file to survive the
 * migration. Every DAO call goes through io, which runs it on a single-thread executor and blocks
 * for its result. requireImplementation skips every test when AppDatabase_Impl cannot be loaded,
 * and tearDown closes whatever database a test opened and shuts the executor down.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;
import com.selnobex.eagle_eye.app.data.database.CybeRexRepositoryImpl;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;

import java.util.ArrayList;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

import app.data.watermark.WatermarksRepositoryImpl;

/** hummingbird.db through AppDatabaseModule: fresh, and migrated from schema version 8. */
@RunWith(AppRunner.class)
public class AppDatabaseTest {
    /**
     * The Robolectric application context; its database path is where the migration test lays down
     * the old hummingbird.db before Room opens it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    // Room refuses queries on the main thread, where the test runs.
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Each test assigns its database here so tearDown can close it; it stays null when the
     * assumption skips the test first.
     */
    private AppDatabase database;

    // Room builds the database from AppDatabase_Impl, which joins the build with the stand-in of
    // Room's obfuscated RoomDatabase (androidx.room.h0_2) that its DAOs take.
    @Before
    public void requireImplementation() {
        boolean present;
        try {
            // Only whether the class loads matters; a ClassNotFoundException turns the assumption
            // false, and JUnit then reports the test as skipped, not failed.
            Class.forName("com.selnobex.eagle_eye.app.data.database.AppDatabase_Impl");
            present = true;
        } catch (ClassNotFoundException e) {
            present = false;
        }
        Assume.assumeTrue(present);
    }

    @After
    public void tearDown() {
        // The null check covers tests the assumption stopped before any database was created.
        if (database != null) database.close();
        io.shutdown();
    }

    /**
     * submit followed by get blocks the test thread until the call ends, and an exception thrown
     * inside it arrives wrapped in ExecutionException, which is why the tests declare throws
     * Exception.
     */
    private <T> T io(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    /**
     * Only id, name, parent, path and source are set; every other field of VirtualFile keeps its
     * default.
     */
    private static VirtualFile file(String id, String name, String parentId, String path, String sourceId) {
        VirtualFile file = new VirtualFile();
        file.setId(id);
        file.setName(name);
        file.setParentId(parentId);
        file.setPath(path);
        file.setSourceId(sourceId);
        return file;
    }

    /**
     * Saves the source first, because the version-8 schema below gives VirtualFile a foreign key
     * to VirtualSource. The root's id is the source id plus "_root", so "photos" gives
     * "photos_root". The child's id is DigestHelper's hash of its virtual path "/Photos/a.jpg",
     * and its parent is the root.
     */
    private VirtualFile saveRootWithFile(String sourceId) {
        database.updateSource(new VirtualSource(sourceId, "Photos"));
        VirtualFile root = file(sourceId + "_root", "Photos", null, "/sdcard/DCIM", sourceId);
        root.setDirectory(true);
        VirtualFile file = file(AppDatabase.DigestHelper.getHashedValue("/Photos/a.jpg"), "a.jpg", root.getId(), "/sdcard/DCIM/a.jpg", sourceId);
        // The root comes first in the call, so the child's parentId names a row being inserted in
        // the same call.
        database.insertFiles(root, file);
        return file;
    }

    @Test
    public void freshDatabaseReadsBackAVirtualFileAndAWatermark() throws Exception {
        database = new AppDatabaseModule().createDatabase(context);
        VirtualFile saved = io(() -> saveRootWithFile("photos"));
        // The file is found by its real path, not its virtual one, and findChildren on the root's
        // id must return that same file.
        assertEquals("a.jpg", io(() -> database.findByPath("/sdcard/DCIM/a.jpg")).getName());
        assertEquals(saved.getId(), io(() -> database.findChildren("photos_root")).get(0).getId());

        WatermarksRepositoryImpl watermarks = new WatermarksRepositoryImpl(database);
        // The id passed is 0 and the test reads back by the id that insert returns, so the stored
        // row's id comes from the database.
        WatermarkDto watermark = new WatermarkDto(0, "/wm/logo.png", "hash", "Logo", 50, 200,
                WatermarkDto.Position.TOP_LEFT, 1000L, false);
        long id = io(() -> watermarks.insert(watermark));
        WatermarkDto read = io(() -> watermarks.findById(id));
        assertEquals("/wm/logo.png", read.getFullPath());
        assertEquals(WatermarkDto.Position.TOP_LEFT, read.getPosition());
        // A fresh database has no other watermark, so getAll must return only the one just
        // inserted.
        assertEquals(1, io(watermarks::getAll).size());
    }

    @Test
    public void proofSheetSavedForAFileIsLoadedBack() throws Exception {
        database = new AppDatabaseModule().createDatabase(context);
        VirtualFile sheetFile = io(() -> saveRootWithFile("proof_sheets"));
        // The proof-sheet repository shares this database and builds its own
        // WatermarksRepositoryImpl over it.
        CybeRexRepositoryImpl sheets = new CybeRexRepositoryImpl(database, new sb.f_2(), new WatermarksRepositoryImpl(database));
        // The sheet is named "Trip" with a border of width 4f and a ColorState of 7 and 0, and the
        // remaining parts are null or an empty list; the color 7 is what must come back.
        CybeRex sheet = new CybeRex("Trip", null, new CybeRex.Border(4f, new CybeRex.ColorState(7, 0)), null, null, null, new ArrayList<>());
        // saveCybeRex returns nothing, so the lambda returns null to fit io's Callable.
        io(() -> { sheets.saveCybeRex(sheetFile.getId(), sheet, "Trip"); return null; });
        CybeRex loaded = io(() -> sheets.loadCybeRex(sheetFile.getId()));
        assertEquals("Trip", loaded.getName());
        assertEquals(7, loaded.getBorder().getColorState().getColor());
    }

    @Test
    public void deletingADirectoryRemovesItsFiles() throws Exception {
        database = new AppDatabaseModule().createDatabase(context);
        io(() -> saveRootWithFile("photos"));
        // findByName is given the root's id, "photos_root". Deleting the root alone must also
        // remove the child saved under it, so the lookup by the child's path then returns null.
        io(() -> { database.deleteFiles(database.findByName("photos_root")); return null; });
        assertNull(io(() -> database.findByPath("/sdcard/DCIM/a.jpg")));
    }

    @Test
    public void versionEightDatabaseIsMigratedAndKeepsItsFiles() throws Exception {
        // openOrCreateDatabase writes the file Room will later open, at the same name and path
        // under the app's database directory.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("hummingbird.db"), null);
        // These statements lay down the version-8 tables, indexes and foreign keys, so the
        // migration from 8 runs on that layout and not on a database Room creates fresh.
        old.execSQL("CREATE TABLE `VirtualSource` (`uid` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`uid`))");
        old.execSQL("CREATE TABLE `VirtualFile` (`id` TEXT NOT NULL, `name` TEXT, `directory` INTEGER NOT NULL, `path` TEXT, `virtualPath` TEXT, `date` INTEGER NOT NULL, `size` INTEGER NOT NULL, `extension` TEXT, `sourceId` TEXT, `parentId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sourceId`) REFERENCES `VirtualSource`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentId`) REFERENCES `VirtualFile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        old.execSQL("CREATE INDEX `index_VirtualFile_sourceId` ON `VirtualFile` (`sourceId`)");
        old.execSQL("CREATE INDEX `index_VirtualFile_parentId` ON `VirtualFile` (`parentId`)");
        old.execSQL("CREATE TABLE `VirtualRootFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` TEXT, `fileId` TEXT, FOREIGN KEY(`sourceId`) REFERENCES `VirtualSource`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fileId`) REFERENCES `VirtualFile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE UNIQUE INDEX `index_VirtualRootFile_sourceId` ON `VirtualRootFile` (`sourceId`)");
        old.execSQL("CREATE INDEX `index_VirtualRootFile_fileId` ON `VirtualRootFile` (`fileId`)");
        old.execSQL("CREATE TABLE `FirmwareLabelDb` (`id` TEXT NOT NULL, `description` TEXT, `mandatory` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `RawOrientationDb` (`fullPath` TEXT NOT NULL, `orientation` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        old.execSQL("CREATE TABLE `CybeRexDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `virtualFileId` TEXT NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`virtualFileId`) REFERENCES `VirtualFile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE `CybeRexImageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `cellId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `angle` REAL NOT NULL)");
        old.execSQL("CREATE TABLE `CybeRexTemplateDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `template` TEXT NOT NULL, `orientation` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `CybeRexBorderDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `width` REAL NOT NULL, `color` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE `CybeRexPhotoNameDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `placement` INTEGER NOT NULL, `size` REAL NOT NULL, `opacity` REAL NOT NULL, `color` INTEGER NOT NULL, `background` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE `CybeRexEventNameDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `text` TEXT NOT NULL, `placement` INTEGER NOT NULL, `textStyle` INTEGER NOT NULL, `color` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO VirtualSource VALUES ('photos', 'Photos')");
        // Values follow the column order: id f1, name a.jpg, not a directory, real path, virtual
        // path, date 5, size 7, extension jpg, source photos, and no parent.
        old.execSQL("INSERT INTO VirtualFile VALUES ('f1', 'a.jpg', 0, '/sdcard/a.jpg', '/Photos/a.jpg', 5, 7, 'jpg', 'photos', NULL)");
        // setVersion writes SQLite's user_version, which Room reads as the schema version; the
        // file is closed so Room can open it without a second open handle.
        old.setVersion(8);
        old.close();

        // Opening through the module finds version 8 on disk, so the migration runs before the
        // first query.
        database = new AppDatabaseModule().createDatabase(context);
        // findByName is given the row id "f1", and findByDirectory with the source id must return
        // exactly that one migrated file.
        assertEquals("a.jpg", io(() -> database.findByName("f1")).getName());
        assertEquals(1, io(() -> database.findByDirectory("photos")).size());
    }
}
