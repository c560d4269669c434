/*
 * Defines, opens and checks the SQLite schema behind AppDatabase through the Room library. It
 * covers sixteen tables: virtual sources and files, firmware labels, raw orientations, watermarks
 * and the CybeRex records, plus Room's own bookkeeping table. createOpenHelper hands Room a
 * delegate whose callbacks create, drop, open and validate that schema at version 16.
 * createInvalidationTracker names the same tables so observers can be told about writes. The DAO
 * getters each build one implementation lazily, bound to this database, and
 * getRequiredTypeConverters keys their converter needs by the interface each getter returns. Each
 * table name appears in five places here (create, drop, validate, tracker, clear), and all five
 * must stay in step.
 */
package com.selnobex.eagle_eye.app.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.EntityDao;
import app.database.dao.FirmwareLabelDao;
import app.database.dao.FirmwareLabelDaoImpl;
import app.database.dao.FolderDao;
import app.database.dao.ItemDao;
import app.database.dao.CybeRexBackupInfoDaoImpl;
import app.database.dao.CybeRexDaoImpl;
import app.database.dao.CybeRexImageDaoImpl;
import app.database.dao.RawOrientationDao;
import app.database.dao.RawOrientationDaoImpl;
import app.database.dao.SessionDao;
import app.database.dao.VirtualFileDao;
import app.database.dao.VirtualFileDaoImpl;
import app.database.dao.VirtualRootFileDao;
import app.database.dao.VirtualRootFileDaoImpl;
import app.database.dao.VirtualSourceDao;
import app.database.dao.VirtualSourceDaoImpl;
import app.database.dao.WatermarkDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, one per getter, each null until its getter first runs. They are volatile
   * so that a reference written inside a getter's synchronized block is seen fully built by
   * threads that read it on the unsynchronized fast path.
   */
  private volatile VirtualSourceDao _virtualSourceDao;

  private volatile VirtualFileDao _virtualFileDao;

  private volatile VirtualRootFileDao _virtualRootFileDao;

  private volatile FirmwareLabelDao _firmwareLabelDao;

  private volatile RawOrientationDao _rawOrientationDao;

  /**
   * Holds a WatermarkDaoImpl once getExtraDao has run, even though the field is typed as ItemDao.
   */
  private volatile ItemDao _itemDao;

  private volatile EntityDao _entityDao;

  private volatile SessionDao _sessionDao;

  private volatile FolderDao _folderDao;

  /**
   * Room calls this once while building the database. The returned helper opens the file only when
   * a connection is first requested, and each lifecycle step then runs through the delegate below.
   * So none of the delegate methods run at construction time.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The stored schema version is compared with 16: an older file makes Room run migrations,
    // which must leave a schema that passes onValidateSchema. Of the two hash strings passed after
    // the delegate, the first is the identity hash and must equal the literal written into
    // room_master_table. The second is a legacy hash that Room also accepts when it checks an
    // existing file on open.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      // Runs only when the file is new, just before onCreate. IF NOT EXISTS lets each statement be
      // repeated without error. Parent tables are created ahead of the tables whose foreign keys
      // point at them.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the text uid; name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VirtualSource` (`uid` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`uid`))");
        // Once foreign keys are on, deleting a VirtualSource row deletes its VirtualFile rows.
        // Deleting a VirtualFile deletes every row whose parentId points at it, and those
        // deletions cascade in turn, so one delete removes a whole subtree. The parentId check is
        // deferred to commit, so inside one transaction a child row may be written before its
        // parent, as long as the parent exists when the transaction commits.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VirtualFile` (`id` TEXT NOT NULL, `name` TEXT, `directory` INTEGER NOT NULL, `path` TEXT, `virtualPath` TEXT, `date` INTEGER NOT NULL, `size` INTEGER NOT NULL, `extension` TEXT, `sourceId` TEXT, `parentId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sourceId`) REFERENCES `VirtualSource`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentId`) REFERENCES `VirtualFile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Indexes on both foreign key columns let cascading deletes and lookups by source or
        // parent find rows without scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VirtualFile_sourceId` ON `VirtualFile` (`sourceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VirtualFile_parentId` ON `VirtualFile` (`parentId`)");
        // Links a source to one file. Its row goes away when either the VirtualSource or the
        // VirtualFile it names is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VirtualRootFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` TEXT, `fileId` TEXT, FOREIGN KEY(`sourceId`) REFERENCES `VirtualSource`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fileId`) REFERENCES `VirtualFile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on sourceId, so a second root row for the same source fails with a constraint
        // error unless the insert uses a conflict strategy. SQLite treats NULLs as distinct, so
        // several rows with a null sourceId can still coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VirtualRootFile_sourceId` ON `VirtualRootFile` (`sourceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VirtualRootFile_fileId` ON `VirtualRootFile` (`fileId`)");
        // mandatory and selected are INTEGER NOT NULL, so every row must supply both. The text id
        // is the only key, and nothing references this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareLabelDb` (`id` TEXT NOT NULL, `description` TEXT, `mandatory` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One orientation per fullPath, since the path is the primary key; writing the same path
        // again conflicts unless replaced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RawOrientationDb` (`fullPath` TEXT NOT NULL, `orientation` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        // fileId is assigned by AUTOINCREMENT when a row is inserted without one; fullPath and
        // fileHash are both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatermarkFileDb` (`fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fullPath` TEXT NOT NULL, `fileHash` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WatermarkFileDb_fileId_fullPath` ON `WatermarkFileDb` (`fileId`, `fullPath`)");
        // ON DELETE NO ACTION means that while any parameters row points at a WatermarkFileDb row,
        // deleting that file row fails the foreign key check instead of cascading. Parameter rows
        // therefore have to be removed first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatermarkParametersDb` (`paramsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watermarkFileId` INTEGER NOT NULL, `name` TEXT NOT NULL, `opacity` INTEGER NOT NULL, `size` INTEGER NOT NULL, `position` TEXT NOT NULL, `date` INTEGER NOT NULL, `isInitial` INTEGER NOT NULL, FOREIGN KEY(`watermarkFileId`) REFERENCES `WatermarkFileDb`(`fileId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Deleting a VirtualFile removes its CybeRexDb rows. Through the tables below, that also
        // removes every image, image parameter, template, border, watermark link, photo-name and
        // event-name row that hangs off them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `virtualFileId` TEXT NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`virtualFileId`) REFERENCES `VirtualFile`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Images belong to one CybeRexDb row through cybeRexId and vanish with it. Each image's
        // parameter rows in the next table vanish with the image.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexImageDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `cellId` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // All geometry columns are REAL NOT NULL, so the entity's fields must be floating point
        // and always set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexImageParamsDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexImageId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `angle` REAL NOT NULL, `imageWidth` REAL NOT NULL, `imageHeight` REAL NOT NULL, `visibleImageWidth` REAL NOT NULL, `visibleImageHeight` REAL NOT NULL, FOREIGN KEY(`cybeRexImageId`) REFERENCES `CybeRexImageDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexTemplateDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `template` TEXT NOT NULL, `orientation` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexBorderDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `width` REAL NOT NULL, `color` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has two parents and is removed when either goes. This includes deleting a
        // WatermarkParametersDb row, which cascades here even though parameters themselves do not
        // cascade from their watermark file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexWatermarkDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `watermarkId` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`watermarkId`) REFERENCES `WatermarkParametersDb`(`paramsId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // size and opacity are REAL here, while CybeRexEventNameDb stores size as INTEGER. Each
        // has to match its own entity field type and its own validation entry below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexPhotoNameDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `placement` INTEGER NOT NULL, `size` REAL NOT NULL, `opacity` REAL NOT NULL, `color` INTEGER NOT NULL, `background` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexEventNameDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cybeRexId` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `text` TEXT NOT NULL, `placement` INTEGER NOT NULL, `size` INTEGER NOT NULL, `textStyle` INTEGER NOT NULL, `color` INTEGER NOT NULL, `background` INTEGER NOT NULL, FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite key allows many paths per virtualFileId but rejects a repeated
        // (virtualFileId, path) pair. No foreign key is declared, so these rows stay when the
        // VirtualFile they name is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CybeRexBackupInfoDb` (`virtualFileId` TEXT NOT NULL, `path` TEXT NOT NULL, `modificationDate` INTEGER NOT NULL, PRIMARY KEY(`virtualFileId`, `path`))");
        // Room reads identity_hash from this table on every open and compares it with the identity
        // hash passed to the delegate. INSERT OR REPLACE keeps a single row, so the literal here
        // and the one passed to RoomOpenHelper must stay identical, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c88bbccda26bc9cde6dc4c074c39ca29')");
      }

      // Drops all sixteen tables so createAllTables can rebuild them, which is how Room resets a
      // database destructively instead of migrating it. room_master_table is not dropped;
      // createAllTables overwrites its row. Callbacks are told only after every drop, on the same
      // connection.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VirtualSource`");
        _db.execSQL("DROP TABLE IF EXISTS `VirtualFile`");
        _db.execSQL("DROP TABLE IF EXISTS `VirtualRootFile`");
        _db.execSQL("DROP TABLE IF EXISTS `FirmwareLabelDb`");
        _db.execSQL("DROP TABLE IF EXISTS `RawOrientationDb`");
        _db.execSQL("DROP TABLE IF EXISTS `WatermarkFileDb`");
        _db.execSQL("DROP TABLE IF EXISTS `WatermarkParametersDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexImageDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexImageParamsDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexTemplateDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexBorderDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexWatermarkDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexPhotoNameDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexEventNameDb`");
        _db.execSQL("DROP TABLE IF EXISTS `CybeRexBackupInfoDb`");
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        // The callback list may be null when none were registered, so each notification loop in
        // this delegate tests it before iterating.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : AppDatabase_Impl.this.mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : AppDatabase_Impl.this.mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration. The connection is stored before anything
      // else, because the invalidation tracker set-up and the callbacks that follow work through
      // the database object.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker on this connection so that later writes to the sixteen tracked
        // tables can be reported to observers.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : AppDatabase_Impl.this.mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes Room's full-text-search sync triggers. Every
      // table here is created with plain CREATE TABLE, so none is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Describes each table exactly as createAllTables creates it and compares that description
      // with the live table returned by TableInfo.read. Tables are checked in creation order, and
      // the first mismatch returns at once with the table, its entity class, and the expected and
      // found descriptions. Success is returned only after all sixteen match. Any later change to
      // a CREATE statement must be mirrored here, or the new schema is rejected.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVirtualSource = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are the name, type affinity, not-null flag, primary-key position and
        // default value. Position 0 means not in the key; key columns are numbered from 1 in key
        // order. uid is the sole key column, hence 1; name is nullable, hence false and 0.
        _columnsVirtualSource.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualSource.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacity-0 empty sets: VirtualSource declares no foreign keys or indices, and the live
        // table must have none either for equality to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVirtualSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVirtualSource = new TableInfo("VirtualSource", _columnsVirtualSource, _foreignKeysVirtualSource, _indicesVirtualSource);
        final TableInfo _existingVirtualSource = TableInfo.read(_db, "VirtualSource");
        // A mismatch stops validation at this table, so later tables go unchecked and the message
        // only ever reports the first difference found.
        if (!_infoVirtualSource.equals(_existingVirtualSource)) {
          return new RoomOpenHelper.ValidationResult(false, "VirtualSource(com.selnobex.eagle_eye.app.domain.model.database.VirtualSource).\n"
                  + " Expected:\n" + _infoVirtualSource + "\n"
                  + " Found:\n" + _existingVirtualSource);
        }
        // The initial capacity of 10 is the VirtualFile column count. The same pairing of capacity
        // and column count holds for every table's column map.
        final HashMap<String, TableInfo.Column> _columnsVirtualFile = new HashMap<String, TableInfo.Column>(10);
        _columnsVirtualFile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("directory", new TableInfo.Column("directory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("virtualPath", new TableInfo.Column("virtualPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualFile.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualFile = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. This one mirrors REFERENCES
        // VirtualSource(uid) ON UPDATE NO ACTION ON DELETE CASCADE from the CREATE statement.
        _foreignKeysVirtualFile.add(new TableInfo.ForeignKey("VirtualSource", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("uid")));
        // Self-reference from parentId to id. None of the arguments carries the DEFERRABLE
        // INITIALLY DEFERRED clause, so that clause is not part of what this check compares.
        _foreignKeysVirtualFile.add(new TableInfo.ForeignKey("VirtualFile", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVirtualFile = new HashSet<TableInfo.Index>(2);
        // The boolean is the unique flag, false for these two lookup indices.
        _indicesVirtualFile.add(new TableInfo.Index("index_VirtualFile_sourceId", false, Arrays.asList("sourceId")));
        _indicesVirtualFile.add(new TableInfo.Index("index_VirtualFile_parentId", false, Arrays.asList("parentId")));
        final TableInfo _infoVirtualFile = new TableInfo("VirtualFile", _columnsVirtualFile, _foreignKeysVirtualFile, _indicesVirtualFile);
        final TableInfo _existingVirtualFile = TableInfo.read(_db, "VirtualFile");
        if (!_infoVirtualFile.equals(_existingVirtualFile)) {
          return new RoomOpenHelper.ValidationResult(false, "VirtualFile(com.selnobex.eagle_eye.app.domain.model.database.VirtualFile).\n"
                  + " Expected:\n" + _infoVirtualFile + "\n"
                  + " Found:\n" + _existingVirtualFile);
        }
        final HashMap<String, TableInfo.Column> _columnsVirtualRootFile = new HashMap<String, TableInfo.Column>(3);
        _columnsVirtualRootFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualRootFile.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualRootFile.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualRootFile = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysVirtualRootFile.add(new TableInfo.ForeignKey("VirtualSource", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("uid")));
        _foreignKeysVirtualRootFile.add(new TableInfo.ForeignKey("VirtualFile", "CASCADE", "NO ACTION", Arrays.asList("fileId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVirtualRootFile = new HashSet<TableInfo.Index>(2);
        // true mirrors CREATE UNIQUE INDEX on sourceId. A migration that builds a plain index
        // here, or a unique one on fileId, would not match.
        _indicesVirtualRootFile.add(new TableInfo.Index("index_VirtualRootFile_sourceId", true, Arrays.asList("sourceId")));
        _indicesVirtualRootFile.add(new TableInfo.Index("index_VirtualRootFile_fileId", false, Arrays.asList("fileId")));
        final TableInfo _infoVirtualRootFile = new TableInfo("VirtualRootFile", _columnsVirtualRootFile, _foreignKeysVirtualRootFile, _indicesVirtualRootFile);
        final TableInfo _existingVirtualRootFile = TableInfo.read(_db, "VirtualRootFile");
        if (!_infoVirtualRootFile.equals(_existingVirtualRootFile)) {
          return new RoomOpenHelper.ValidationResult(false, "VirtualRootFile(com.selnobex.eagle_eye.app.domain.model.database.VirtualRootFile).\n"
                  + " Expected:\n" + _infoVirtualRootFile + "\n"
                  + " Found:\n" + _existingVirtualRootFile);
        }
        final HashMap<String, TableInfo.Column> _columnsFirmwareLabelDb = new HashMap<String, TableInfo.Column>(4);
        // FirmwareLabelDb has a single text key at position 1 and no foreign keys or indices,
        // matching its CREATE statement.
        _columnsFirmwareLabelDb.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirmwareLabelDb.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirmwareLabelDb.put("mandatory", new TableInfo.Column("mandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirmwareLabelDb.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirmwareLabelDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirmwareLabelDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirmwareLabelDb = new TableInfo("FirmwareLabelDb", _columnsFirmwareLabelDb, _foreignKeysFirmwareLabelDb, _indicesFirmwareLabelDb);
        final TableInfo _existingFirmwareLabelDb = TableInfo.read(_db, "FirmwareLabelDb");
        if (!_infoFirmwareLabelDb.equals(_existingFirmwareLabelDb)) {
          return new RoomOpenHelper.ValidationResult(false, "FirmwareLabelDb(com.selnobex.eagle_eye.app.domain.model.database.FirmwareLabelDb).\n"
                  + " Expected:\n" + _infoFirmwareLabelDb + "\n"
                  + " Found:\n" + _existingFirmwareLabelDb);
        }
        final HashMap<String, TableInfo.Column> _columnsRawOrientationDb = new HashMap<String, TableInfo.Column>(2);
        // fullPath is the whole primary key, so a second row for the same path conflicts.
        _columnsRawOrientationDb.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawOrientationDb.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRawOrientationDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRawOrientationDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRawOrientationDb = new TableInfo("RawOrientationDb", _columnsRawOrientationDb, _foreignKeysRawOrientationDb, _indicesRawOrientationDb);
        final TableInfo _existingRawOrientationDb = TableInfo.read(_db, "RawOrientationDb");
        if (!_infoRawOrientationDb.equals(_existingRawOrientationDb)) {
          return new RoomOpenHelper.ValidationResult(false, "RawOrientationDb(com.selnobex.eagle_eye.app.domain.model.database.RawOrientationDb).\n"
                  + " Expected:\n" + _infoRawOrientationDb + "\n"
                  + " Found:\n" + _existingRawOrientationDb);
        }
        final HashMap<String, TableInfo.Column> _columnsWatermarkFileDb = new HashMap<String, TableInfo.Column>(3);
        _columnsWatermarkFileDb.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkFileDb.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkFileDb.put("fileHash", new TableInfo.Column("fileHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatermarkFileDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatermarkFileDb = new HashSet<TableInfo.Index>(1);
        // Unique index over two columns; the list order fileId then fullPath must match the order
        // in the CREATE INDEX statement.
        _indicesWatermarkFileDb.add(new TableInfo.Index("index_WatermarkFileDb_fileId_fullPath", true, Arrays.asList("fileId", "fullPath")));
        final TableInfo _infoWatermarkFileDb = new TableInfo("WatermarkFileDb", _columnsWatermarkFileDb, _foreignKeysWatermarkFileDb, _indicesWatermarkFileDb);
        final TableInfo _existingWatermarkFileDb = TableInfo.read(_db, "WatermarkFileDb");
        if (!_infoWatermarkFileDb.equals(_existingWatermarkFileDb)) {
          return new RoomOpenHelper.ValidationResult(false, "WatermarkFileDb(com.selnobex.eagle_eye.app.data.database.model.watermark.WatermarkFileDb).\n"
                  + " Expected:\n" + _infoWatermarkFileDb + "\n"
                  + " Found:\n" + _existingWatermarkFileDb);
        }
        final HashMap<String, TableInfo.Column> _columnsWatermarkParametersDb = new HashMap<String, TableInfo.Column>(8);
        // AUTOINCREMENT does not appear among the column arguments; the key is described only by
        // its INTEGER type, not-null flag and position 1.
        _columnsWatermarkParametersDb.put("paramsId", new TableInfo.Column("paramsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("watermarkFileId", new TableInfo.Column("watermarkFileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("opacity", new TableInfo.Column("opacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatermarkParametersDb.put("isInitial", new TableInfo.Column("isInitial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatermarkParametersDb = new HashSet<TableInfo.ForeignKey>(1);
        // NO ACTION for both actions matches the CREATE statement, unlike the CASCADE used by the
        // other foreign keys in this schema.
        _foreignKeysWatermarkParametersDb.add(new TableInfo.ForeignKey("WatermarkFileDb", "NO ACTION", "NO ACTION", Arrays.asList("watermarkFileId"), Arrays.asList("fileId")));
        final HashSet<TableInfo.Index> _indicesWatermarkParametersDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatermarkParametersDb = new TableInfo("WatermarkParametersDb", _columnsWatermarkParametersDb, _foreignKeysWatermarkParametersDb, _indicesWatermarkParametersDb);
        final TableInfo _existingWatermarkParametersDb = TableInfo.read(_db, "WatermarkParametersDb");
        if (!_infoWatermarkParametersDb.equals(_existingWatermarkParametersDb)) {
          return new RoomOpenHelper.ValidationResult(false, "WatermarkParametersDb(com.selnobex.eagle_eye.app.data.database.model.watermark.WatermarkParametersDb).\n"
                  + " Expected:\n" + _infoWatermarkParametersDb + "\n"
                  + " Found:\n" + _existingWatermarkParametersDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexDb = new HashMap<String, TableInfo.Column>(3);
        _columnsCybeRexDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexDb.put("virtualFileId", new TableInfo.Column("virtualFileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexDb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexDb = new HashSet<TableInfo.ForeignKey>(1);
        // Links each CybeRexDb row to a VirtualFile by its text id and cascades on delete. This is
        // the top of the chain that the image, template, border, watermark, photo-name and
        // event-name checks below depend on.
        _foreignKeysCybeRexDb.add(new TableInfo.ForeignKey("VirtualFile", "CASCADE", "NO ACTION", Arrays.asList("virtualFileId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexDb = new TableInfo("CybeRexDb", _columnsCybeRexDb, _foreignKeysCybeRexDb, _indicesCybeRexDb);
        final TableInfo _existingCybeRexDb = TableInfo.read(_db, "CybeRexDb");
        if (!_infoCybeRexDb.equals(_existingCybeRexDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexDb).\n"
                  + " Expected:\n" + _infoCybeRexDb + "\n"
                  + " Found:\n" + _existingCybeRexDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexImageDb = new HashMap<String, TableInfo.Column>(5);
        _columnsCybeRexImageDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageDb.put("cybeRexId", new TableInfo.Column("cybeRexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageDb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageDb.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageDb.put("cellId", new TableInfo.Column("cellId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexImageDb = new HashSet<TableInfo.ForeignKey>(1);
        // Same shape as the other CybeRexDb children: cybeRexId references CybeRexDb.id with
        // CASCADE on delete.
        _foreignKeysCybeRexImageDb.add(new TableInfo.ForeignKey("CybeRexDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexImageDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexImageDb = new TableInfo("CybeRexImageDb", _columnsCybeRexImageDb, _foreignKeysCybeRexImageDb, _indicesCybeRexImageDb);
        final TableInfo _existingCybeRexImageDb = TableInfo.read(_db, "CybeRexImageDb");
        if (!_infoCybeRexImageDb.equals(_existingCybeRexImageDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexImageDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexImageDb).\n"
                  + " Expected:\n" + _infoCybeRexImageDb + "\n"
                  + " Found:\n" + _existingCybeRexImageDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexImageParamsDb = new HashMap<String, TableInfo.Column>(9);
        _columnsCybeRexImageParamsDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("cybeRexImageId", new TableInfo.Column("cybeRexImageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL affinity for the position, angle and size values; storing them as INTEGER in a
        // migration would fail this comparison.
        _columnsCybeRexImageParamsDb.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("angle", new TableInfo.Column("angle", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("imageWidth", new TableInfo.Column("imageWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("imageHeight", new TableInfo.Column("imageHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("visibleImageWidth", new TableInfo.Column("visibleImageWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexImageParamsDb.put("visibleImageHeight", new TableInfo.Column("visibleImageHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexImageParamsDb = new HashSet<TableInfo.ForeignKey>(1);
        // Parameters hang off an image rather than off CybeRexDb directly, so they are removed two
        // levels down when a CybeRexDb row is deleted.
        _foreignKeysCybeRexImageParamsDb.add(new TableInfo.ForeignKey("CybeRexImageDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexImageId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexImageParamsDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexImageParamsDb = new TableInfo("CybeRexImageParamsDb", _columnsCybeRexImageParamsDb, _foreignKeysCybeRexImageParamsDb, _indicesCybeRexImageParamsDb);
        final TableInfo _existingCybeRexImageParamsDb = TableInfo.read(_db, "CybeRexImageParamsDb");
        if (!_infoCybeRexImageParamsDb.equals(_existingCybeRexImageParamsDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexImageParamsDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexImageParamsDb).\n"
                  + " Expected:\n" + _infoCybeRexImageParamsDb + "\n"
                  + " Found:\n" + _existingCybeRexImageParamsDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexTemplateDb = new HashMap<String, TableInfo.Column>(4);
        _columnsCybeRexTemplateDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexTemplateDb.put("cybeRexId", new TableInfo.Column("cybeRexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexTemplateDb.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexTemplateDb.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexTemplateDb = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCybeRexTemplateDb.add(new TableInfo.ForeignKey("CybeRexDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexTemplateDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexTemplateDb = new TableInfo("CybeRexTemplateDb", _columnsCybeRexTemplateDb, _foreignKeysCybeRexTemplateDb, _indicesCybeRexTemplateDb);
        final TableInfo _existingCybeRexTemplateDb = TableInfo.read(_db, "CybeRexTemplateDb");
        if (!_infoCybeRexTemplateDb.equals(_existingCybeRexTemplateDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexTemplateDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexTemplateDb).\n"
                  + " Expected:\n" + _infoCybeRexTemplateDb + "\n"
                  + " Found:\n" + _existingCybeRexTemplateDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexBorderDb = new HashMap<String, TableInfo.Column>(4);
        _columnsCybeRexBorderDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexBorderDb.put("cybeRexId", new TableInfo.Column("cybeRexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexBorderDb.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexBorderDb.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexBorderDb = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCybeRexBorderDb.add(new TableInfo.ForeignKey("CybeRexDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexBorderDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexBorderDb = new TableInfo("CybeRexBorderDb", _columnsCybeRexBorderDb, _foreignKeysCybeRexBorderDb, _indicesCybeRexBorderDb);
        final TableInfo _existingCybeRexBorderDb = TableInfo.read(_db, "CybeRexBorderDb");
        if (!_infoCybeRexBorderDb.equals(_existingCybeRexBorderDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexBorderDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexBorderDb).\n"
                  + " Expected:\n" + _infoCybeRexBorderDb + "\n"
                  + " Found:\n" + _existingCybeRexBorderDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexWatermarkDb = new HashMap<String, TableInfo.Column>(3);
        _columnsCybeRexWatermarkDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexWatermarkDb.put("cybeRexId", new TableInfo.Column("cybeRexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexWatermarkDb.put("watermarkId", new TableInfo.Column("watermarkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexWatermarkDb = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCybeRexWatermarkDb.add(new TableInfo.ForeignKey("CybeRexDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexId"), Arrays.asList("id")));
        // The second parent is WatermarkParametersDb.paramsId, with CASCADE, matching the second
        // FOREIGN KEY clause of the CREATE statement.
        _foreignKeysCybeRexWatermarkDb.add(new TableInfo.ForeignKey("WatermarkParametersDb", "CASCADE", "NO ACTION", Arrays.asList("watermarkId"), Arrays.asList("paramsId")));
        final HashSet<TableInfo.Index> _indicesCybeRexWatermarkDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexWatermarkDb = new TableInfo("CybeRexWatermarkDb", _columnsCybeRexWatermarkDb, _foreignKeysCybeRexWatermarkDb, _indicesCybeRexWatermarkDb);
        final TableInfo _existingCybeRexWatermarkDb = TableInfo.read(_db, "CybeRexWatermarkDb");
        if (!_infoCybeRexWatermarkDb.equals(_existingCybeRexWatermarkDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexWatermarkDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexWatermarkDb).\n"
                  + " Expected:\n" + _infoCybeRexWatermarkDb + "\n"
                  + " Found:\n" + _existingCybeRexWatermarkDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexPhotoNameDb = new HashMap<String, TableInfo.Column>(8);
        _columnsCybeRexPhotoNameDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexPhotoNameDb.put("cybeRexId", new TableInfo.Column("cybeRexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexPhotoNameDb.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexPhotoNameDb.put("placement", new TableInfo.Column("placement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL, whereas size in CybeRexEventNameDb is declared INTEGER below; each entry follows
        // its own CREATE statement.
        _columnsCybeRexPhotoNameDb.put("size", new TableInfo.Column("size", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexPhotoNameDb.put("opacity", new TableInfo.Column("opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexPhotoNameDb.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexPhotoNameDb.put("background", new TableInfo.Column("background", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexPhotoNameDb = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCybeRexPhotoNameDb.add(new TableInfo.ForeignKey("CybeRexDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexPhotoNameDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexPhotoNameDb = new TableInfo("CybeRexPhotoNameDb", _columnsCybeRexPhotoNameDb, _foreignKeysCybeRexPhotoNameDb, _indicesCybeRexPhotoNameDb);
        final TableInfo _existingCybeRexPhotoNameDb = TableInfo.read(_db, "CybeRexPhotoNameDb");
        if (!_infoCybeRexPhotoNameDb.equals(_existingCybeRexPhotoNameDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexPhotoNameDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexPhotoNameDb).\n"
                  + " Expected:\n" + _infoCybeRexPhotoNameDb + "\n"
                  + " Found:\n" + _existingCybeRexPhotoNameDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexEventNameDb = new HashMap<String, TableInfo.Column>(9);
        _columnsCybeRexEventNameDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("cybeRexId", new TableInfo.Column("cybeRexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("placement", new TableInfo.Column("placement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER here, in line with the CybeRexEventNameDb CREATE statement.
        _columnsCybeRexEventNameDb.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("textStyle", new TableInfo.Column("textStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexEventNameDb.put("background", new TableInfo.Column("background", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexEventNameDb = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCybeRexEventNameDb.add(new TableInfo.ForeignKey("CybeRexDb", "CASCADE", "NO ACTION", Arrays.asList("cybeRexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCybeRexEventNameDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexEventNameDb = new TableInfo("CybeRexEventNameDb", _columnsCybeRexEventNameDb, _foreignKeysCybeRexEventNameDb, _indicesCybeRexEventNameDb);
        final TableInfo _existingCybeRexEventNameDb = TableInfo.read(_db, "CybeRexEventNameDb");
        if (!_infoCybeRexEventNameDb.equals(_existingCybeRexEventNameDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexEventNameDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexEventNameDb).\n"
                  + " Expected:\n" + _infoCybeRexEventNameDb + "\n"
                  + " Found:\n" + _existingCybeRexEventNameDb);
        }
        final HashMap<String, TableInfo.Column> _columnsCybeRexBackupInfoDb = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 encode the composite key order PRIMARY KEY(virtualFileId, path).
        // Swapping them would describe a different key from the one created.
        _columnsCybeRexBackupInfoDb.put("virtualFileId", new TableInfo.Column("virtualFileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexBackupInfoDb.put("path", new TableInfo.Column("path", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCybeRexBackupInfoDb.put("modificationDate", new TableInfo.Column("modificationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, in line with the CREATE statement, which links this table
        // to nothing.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCybeRexBackupInfoDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCybeRexBackupInfoDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCybeRexBackupInfoDb = new TableInfo("CybeRexBackupInfoDb", _columnsCybeRexBackupInfoDb, _foreignKeysCybeRexBackupInfoDb, _indicesCybeRexBackupInfoDb);
        final TableInfo _existingCybeRexBackupInfoDb = TableInfo.read(_db, "CybeRexBackupInfoDb");
        if (!_infoCybeRexBackupInfoDb.equals(_existingCybeRexBackupInfoDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CybeRexBackupInfoDb(com.selnobex.eagle_eye.app.data.database.model.cyberex.CybeRexBackupInfoDb).\n"
                  + " Expected:\n" + _infoCybeRexBackupInfoDb + "\n"
                  + " Found:\n" + _existingCybeRexBackupInfoDb);
        }
        // Reached only when all sixteen descriptions equal their live tables.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs here; onOpen still follows a migration and turns foreign key enforcement back
      // on for the connection.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "c88bbccda26bc9cde6dc4c074c39ca29", "dfec8286f0ff81d08c9faa9c989223f0");
    // Binds the context, the file name from the builder's configuration and the callback above
    // into one configuration. The factory taken from the same configuration then creates the
    // helper that Room keeps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because no table here has FTS shadow tables and no views are declared, so
   * an observer of a table hears only about writes to that table. The varargs list must contain
   * every table an observer may name.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VirtualSource", "VirtualFile","VirtualRootFile","FirmwareLabelDb","RawOrientationDb","WatermarkFileDb","WatermarkParametersDb","CybeRexDb","CybeRexImageDb","CybeRexImageParamsDb","CybeRexTemplateDb","CybeRexBorderDb","CybeRexWatermarkDb","CybeRexPhotoNameDb","CybeRexEventNameDb","CybeRexBackupInfoDb");
  }

  /**
   * Empties all sixteen tables in one transaction and keeps their structure. assertNotMainThread
   * throws when called on the main thread, so this has to run on a background thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Foreign keys are switched off while the tables are emptied, so the order does not matter.
    try {
      _db.execSQL("PRAGMA foreign_keys = FALSE");
      super.beginTransaction();
      for (String _table : new String[] {"VirtualSource", "VirtualFile", "VirtualRootFile", "FirmwareLabelDb", "RawOrientationDb", "WatermarkFileDb", "WatermarkParametersDb", "CybeRexDb", "CybeRexImageDb", "CybeRexImageParamsDb", "CybeRexTemplateDb", "CybeRexBorderDb", "CybeRexWatermarkDb", "CybeRexPhotoNameDb", "CybeRexEventNameDb", "CybeRexBackupInfoDb"}) {
        // Table names come only from the fixed array, so the backtick-quoted concatenation only
        // ever sees these sixteen names.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // If any DELETE throws, this line is skipped, and endTransaction in the finally block rolls
      // every table back to its prior contents.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.execSQL("PRAGMA foreign_keys = TRUE");
      // A full WAL checkpoint writes the emptied state into the main database file. The returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller was already inside an outer transaction, endTransaction closed only the
      // nested level and the connection is still in a transaction. SQLite cannot run VACUUM there,
      // so it is skipped and the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Keys are the DAO interfaces the getters return; values are the converter classes each
   * implementation reports. Room uses this map when it initialises the database to see which
   * converters must be supplied. For ItemDao, EntityDao, SessionDao and FolderDao the
   * implementation's name differs from the interface, yet each entry names the same class its
   * getter instantiates, so the listed requirements match the live instance.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VirtualSourceDao.class, VirtualSourceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VirtualFileDao.class, VirtualFileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VirtualRootFileDao.class, VirtualRootFileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FirmwareLabelDao.class, FirmwareLabelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RawOrientationDao.class, RawOrientationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, WatermarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EntityDao.class, CybeRexDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, CybeRexImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, CybeRexBackupInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The first read is unsynchronized. Only when it finds null does the getter lock on this
   * database and check again, so threads racing on first use still share one VirtualSourceDaoImpl.
   * Every getter below repeats this pattern.
   */
  @Override
  public VirtualSourceDao getSourceEntityDao() {
    if (_virtualSourceDao != null) {
      return _virtualSourceDao;
    } else {
      synchronized(this) {
        // Second check under the lock: another thread may have created the instance between the
        // first read and entering the monitor.
        if(_virtualSourceDao == null) {
          _virtualSourceDao = new VirtualSourceDaoImpl(this);
        }
        return _virtualSourceDao;
      }
    }
  }

  @Override
  public VirtualFileDao getFileDao() {
    if (_virtualFileDao != null) {
      return _virtualFileDao;
    } else {
      // All getters lock on the same monitor, this database, so first-time creation of different
      // DAOs is serialized, while later calls return without locking.
      synchronized(this) {
        if(_virtualFileDao == null) {
          _virtualFileDao = new VirtualFileDaoImpl(this);
        }
        return _virtualFileDao;
      }
    }
  }

  @Override
  public VirtualRootFileDao getRootDao() {
    if (_virtualRootFileDao != null) {
      return _virtualRootFileDao;
    } else {
      synchronized(this) {
        if(_virtualRootFileDao == null) {
          _virtualRootFileDao = new VirtualRootFileDaoImpl(this);
        }
        return _virtualRootFileDao;
      }
    }
  }

  /**
   * Returns the firmware label DAO; the VirtualSource DAO comes from getSourceEntityDao instead.
   */
  @Override
  public FirmwareLabelDao getSourceDao() {
    if (_firmwareLabelDao != null) {
      return _firmwareLabelDao;
    } else {
      synchronized(this) {
        if(_firmwareLabelDao == null) {
          _firmwareLabelDao = new FirmwareLabelDaoImpl(this);
        }
        return _firmwareLabelDao;
      }
    }
  }

  /**
   * Returns the DAO for the RawOrientationDb table, built as RawOrientationDaoImpl on first use.
   */
  @Override
  public RawOrientationDao getThumbDao() {
    if (_rawOrientationDao != null) {
      return _rawOrientationDao;
    } else {
      synchronized(this) {
        if(_rawOrientationDao == null) {
          _rawOrientationDao = new RawOrientationDaoImpl(this);
        }
        return _rawOrientationDao;
      }
    }
  }

  /**
   * Typed as ItemDao but backed by WatermarkDaoImpl, the same class registered for ItemDao in
   * getRequiredTypeConverters.
   */
  @Override
  public ItemDao getExtraDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new WatermarkDaoImpl(this);
        }
        return _itemDao;
      }
    }
  }

  /**
   * entityDao is backed by CybeRexDaoImpl. Its converters are registered under EntityDao.
   */
  @Override
  public EntityDao cacheDao() {
    // Same double-checked creation as the other getters; after the first call every caller
    // receives the one CybeRexDaoImpl stored in _entityDao.
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          _entityDao = new CybeRexDaoImpl(this);
        }
        return _entityDao;
      }
    }
  }

  /**
   * sessionDao is backed by CybeRexImageDaoImpl. Its converters are registered under
   * SessionDao.
   */
  @Override
  public SessionDao metaDao() {
    // Same double-checked creation; after the first call every caller receives the one instance
    // stored in _sessionDao.
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new CybeRexImageDaoImpl(this);
        }
        return _sessionDao;
      }
    }
  }

  /**
   * folderDao is backed by CybeRexBackupInfoDaoImpl. Its converters are registered under
   * FolderDao.
   */
  @Override
  public FolderDao proofDao() {
    // Last of the lazily built DAOs; after the first call every caller receives the one instance
    // stored in _folderDao.
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new CybeRexBackupInfoDaoImpl(this);
        }
        return _folderDao;
      }
    }
  }
}
