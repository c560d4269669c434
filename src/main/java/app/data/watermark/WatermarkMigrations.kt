/*
 * Defines Room migrations that take the database schema from version 8 to version 16, each as a
 * private nested Migration subclass whose migrate method runs raw SQL. Most steps change a table
 * by rebuilding it: they create a `_new` table with the target schema, copy rows with explicit
 * column lists, drop the old table and rename the new one into place. Room runs the steps in
 * version order, so each migrate method expects the schema left by the step before it. getVersions
 * returns versions 1 to 7, none of which has a migration here.
 */
package app.data.watermark

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WatermarkMigrations {

    companion object {

        /**
         * Returns a fixed array of the versions 1 through 7; it does not depend on getMigrations.
         */
        fun getVersions(): IntArray {
            return intArrayOf(1, 2, 3, 4, 5, 6, 7)
        }

        /**
         * The numbers passed to each constructor are the versions Room matches against, so they
         * must agree with the step the class performs. Room needs a continuous chain from the
         * installed version to the current one, and a gap here leaves Room without a path for that
         * upgrade.
         */
        fun getMigrations(): Array<Migration> {
            return arrayOf(
                Migration8To9(8, 9),
                Migration9To10(9, 10),
                Migration10To11(10, 11),
                Migration11To12(11, 12),
                Migration12To13(12, 13),
                Migration13To14(13, 14),
                Migration14To15(14, 15),
                Migration15To16(15, 16)
            )
        }
    }

    /**
     * Rebuilds CybeRexTemplateDb with the same four columns so it gains a foreign key to CybeRexDb
     * that deletes templates together with their parent. SQLite cannot add a foreign key with
     * ALTER TABLE, so a rebuild is the way to add it.
     */
    private class Migration8To9(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CybeRexTemplateDb_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`cybeRexId` INTEGER NOT NULL, " +
                        "`template` TEXT NOT NULL, " +
                        "`orientation` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE CASCADE )"
            )

            // Copies every row with its id unchanged, so anything that stores these ids still
            // points at the same templates.
            database.execSQL(
                "INSERT INTO CybeRexTemplateDb_new (id, cybeRexId, template, orientation) " +
                        "SELECT id, cybeRexId, template, orientation " +
                        "FROM CybeRexTemplateDb"
            )

            // The drop has to come after the copy; dropping first would lose every template row.
            database.execSQL("DROP TABLE CybeRexTemplateDb")

            // The rename gives the rebuilt table the name the entity maps to, so later queries
            // find it under the old name.
            database.execSQL("ALTER TABLE CybeRexTemplateDb_new RENAME TO CybeRexTemplateDb")
        }
    }

    /**
     * Rebuilds CybeRexEventNameDb to add a `background` column. The column is declared NOT NULL
     * with DEFAULT 0, so existing rows can be copied without a value for it.
     */
    private class Migration9To10(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val tableName = "CybeRexEventNameDb"
            val tmpTableName = "${tableName}_new"

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `$tmpTableName` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`cybeRexId` INTEGER NOT NULL, " +
                        "`enabled` INTEGER NOT NULL, " +
                        "`text` TEXT NOT NULL, " +
                        "`placement` INTEGER NOT NULL, " +
                        "`textStyle` INTEGER NOT NULL, " +
                        "`color` INTEGER NOT NULL, " +
                        "`background` INTEGER NOT NULL DEFAULT 0, " +
                        "FOREIGN KEY(`cybeRexId`) " +
                        "REFERENCES `CybeRexDb`(`id`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE CASCADE )"
            )

            // `background` is left out of both column lists, so every copied row takes the default
            // of 0. For example, a row with color 5 and no background becomes a row with color 5
            // and background 0.
            database.execSQL(
                "INSERT INTO $tmpTableName " +
                        "(id, cybeRexId, enabled, text, placement, textStyle, color) " +
                        "SELECT id, cybeRexId, enabled, text, placement, textStyle, color " +
                        "FROM $tableName"
            )

            database.execSQL("DROP TABLE $tableName")

            database.execSQL("ALTER TABLE $tmpTableName RENAME TO $tableName")
        }
    }

    /**
     * Drops the four watermark tables if they exist and recreates three of them empty, so any
     * watermark data stored before this step is discarded. The `Watermark` table is dropped and
     * not created again.
     */
    private class Migration10To11(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS Watermark")
            database.execSQL("DROP TABLE IF EXISTS WatermarkFileDb")
            database.execSQL("DROP TABLE IF EXISTS WatermarkParametersDb")
            database.execSQL("DROP TABLE IF EXISTS CybeRexWatermarkDb")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WatermarkFileDb` " +
                        "(`fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`fullPath` TEXT NOT NULL)"
            )
            // The index name follows Room's `index_<table>_<columns>` pattern, which Room's schema
            // check expects for this entity.
            database.execSQL("CREATE UNIQUE INDEX `index_WatermarkFileDb_fileId_fullPath` " +
                    "ON WatermarkFileDb (`fileId`, `fullPath`)")
            database.execSQL("DELETE FROM WatermarkFileDb")
            // With ON DELETE NO ACTION and foreign keys enforced, a WatermarkFileDb row cannot be
            // deleted while parameter rows still reference it. WatermarksRepositoryImpl.delete
            // only removes a file row once it has no children.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WatermarkParametersDb` " +
                        "(`paramsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`watermarkFileId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`opacity` INTEGER NOT NULL, " +
                        "`position` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`isInitial` INTEGER NOT NULL, " +
                        "`fileId` INTEGER, " +
                        "`fullPath` TEXT, " +
                        "FOREIGN KEY(`watermarkFileId`) " +
                        "REFERENCES `WatermarkFileDb`(`fileId`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE NO ACTION )"
            )
            database.execSQL("DELETE FROM WatermarkParametersDb")
            // Link table between CybeRexDb and WatermarkParametersDb. Deleting a row on either
            // side also deletes the link rows that point at it.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CybeRexWatermarkDb` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`cybeRexId` INTEGER NOT NULL, " +
                        "`watermarkId` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`cybeRexId`) " +
                        "REFERENCES `CybeRexDb`(`id`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE CASCADE , " +
                        "FOREIGN KEY(`watermarkId`) " +
                        "REFERENCES `WatermarkParametersDb`(`paramsId`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE CASCADE )"
            )
            database.execSQL("DELETE FROM CybeRexWatermarkDb")
        }
    }

    /**
     * Adds the CybeRexBackupInfoDb table and leaves existing data untouched. The composite primary
     * key allows only one row per (virtualFileId, path) pair. IF NOT EXISTS leaves the table as it
     * is if it is already there.
     */
    private class Migration11To12(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CybeRexBackupInfoDb` " +
                        "(`virtualFileId` TEXT NOT NULL, `path` TEXT NOT NULL, " +
                        "`modificationDate` INTEGER NOT NULL, PRIMARY KEY(`virtualFileId`, `path`))"
            )
        }
    }

    /**
     * Moves x, y and angle out of CybeRexImageDb into the new CybeRexImageParamsDb, with one
     * params row per image.
     */
    private class Migration12To13(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        /**
         * Both new tables are created first and both inserts read from the old CybeRexImageDb. The
         * old table can only be dropped after both copies have run.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CybeRexImageDb_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`cybeRexId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`url` TEXT NOT NULL, " +
                        "`cellId` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`cybeRexId`) " +
                        "REFERENCES `CybeRexDb`(`id`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE CASCADE)"
            )
            // The four size columns default to 0 because the old table has no values for them.
            // Each params row copied below gets 0 in all four.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CybeRexImageParamsDb` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`cybeRexImageId` INTEGER NOT NULL, " +
                        "`x` REAL NOT NULL, " +
                        "`y` REAL NOT NULL, " +
                        "`angle` REAL NOT NULL, " +
                        "`imageWidth` REAL NOT NULL DEFAULT 0, " +
                        "`imageHeight` REAL NOT NULL DEFAULT 0, " +
                        "`visibleImageWidth` REAL NOT NULL DEFAULT 0, " +
                        "`visibleImageHeight` REAL NOT NULL DEFAULT 0, " +
                        "FOREIGN KEY(`cybeRexImageId`) " +
                        "REFERENCES `CybeRexImageDb`(`id`) " +
                        "ON UPDATE NO ACTION " +
                        "ON DELETE CASCADE)"
            )
            // Ids are copied unchanged, so the cybeRexImageId values written next still match
            // rows in the renamed table.
            database.execSQL(
                "INSERT INTO `CybeRexImageDb_new` (`id`, `cybeRexId`, `name`, `url`, `cellId`) " +
                        "SELECT `id`, `cybeRexId`, `name`, `url`, `cellId` FROM `CybeRexImageDb`"
            )
            // Creates one params row per image, with a newly generated id. For example, image id 5
            // with x 10.0, y 20.0 and angle 90.0 becomes a params row with cybeRexImageId 5, the
            // same x, y and angle, and 0 for imageWidth, imageHeight, visibleImageWidth and
            // visibleImageHeight.
            database.execSQL(
                "INSERT INTO `CybeRexImageParamsDb` (`cybeRexImageId`, `x`, `y`, `angle`) " +
                        "SELECT `id`, `x`, `y`, `angle` FROM `CybeRexImageDb`"
            )
            // Runs after both copies, because each of them selects from this table.
            database.execSQL("DROP TABLE CybeRexImageDb")
            database.execSQL("ALTER TABLE CybeRexImageDb_new RENAME TO CybeRexImageDb")
        }
    }

    private class Migration13To14(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        /**
         * Rebuilds WatermarkParametersDb to add a NOT NULL `size` column, which is filled with 250
         * for every existing row.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WatermarkParametersDb_new` " +
                        "(`paramsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`watermarkFileId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`opacity` INTEGER NOT NULL, " +
                        "`size` INTEGER NOT NULL, " +
                        "`position` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`isInitial` INTEGER NOT NULL, " +
                        "`fileId` INTEGER, " +
                        "`fullPath` TEXT, " +
                        "FOREIGN KEY(`watermarkFileId`) " +
                        "REFERENCES `WatermarkFileDb`(`fileId`) ON UPDATE NO ACTION ON DELETE NO ACTION )"
            )
            // This has no effect when WatermarkParametersDb already exists. If the table is
            // missing, it creates an empty one so the copy below has a source to read from.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WatermarkParametersDb` " +
                        "(`paramsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`watermarkFileId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`opacity` INTEGER NOT NULL," +
                        "`position` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`isInitial` INTEGER NOT NULL, " +
                        "`fileId` INTEGER, " +
                        "`fullPath` TEXT, " +
                        "FOREIGN KEY(`watermarkFileId`) " +
                        "REFERENCES `WatermarkFileDb`(`fileId`) ON UPDATE NO ACTION ON DELETE NO ACTION )"
            )
            // The literal 250 fills `size` for each copied row. paramsId values are kept, so
            // CybeRexWatermarkDb.watermarkId still points at the same parameters. For example, a
            // row with paramsId 3 and opacity 80 becomes paramsId 3, opacity 80, size 250.
            database.execSQL(
                "INSERT INTO `WatermarkParametersDb_new`" +
                        "    (`paramsId`, `watermarkFileId`, `name`, `opacity`, `size`, `position`, `date`, `isInitial`, `fileId`, `fullPath`)" +
                        "SELECT " +
                        "    `paramsId`, `watermarkFileId`, `name`, `opacity`, 250, `position`, `date`, `isInitial`, `fileId`, `fullPath`" +
                        "FROM `WatermarkParametersDb`"
            )

            // Dropped only after the copy, since the INSERT above reads from it.
            database.execSQL("DROP TABLE WatermarkParametersDb")
            database.execSQL("ALTER TABLE WatermarkParametersDb_new RENAME TO WatermarkParametersDb")
        }
    }

    /**
     * Adds the size column to CybeRexEventNameDb and keeps the existing ids.
     */
    private class Migration14To15(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CybeRexEventNameDb_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`cybeRexId` INTEGER NOT NULL, " +
                        "`enabled` INTEGER NOT NULL, " +
                        "`text` TEXT NOT NULL, " +
                        "`placement` INTEGER NOT NULL, " +
                        "`size` INTEGER NOT NULL, " +
                        "`textStyle` INTEGER NOT NULL, " +
                        "`color` INTEGER NOT NULL, " +
                        "`background` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`cybeRexId`) REFERENCES `CybeRexDb`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE )"
            )

            // The literal 36 becomes `size` for every existing event name. `background` is copied
            // as it is; it has existed since the 9 to 10 step, which is why the new table can
            // declare it without a default.
            database.execSQL(
                "INSERT INTO `CybeRexEventNameDb_new`" +
                        "    (`id`, `cybeRexId`, `enabled`, `text`, `placement`, `size`, `textStyle`, `color`, `background`)" +
                        "    SELECT" +
                        "    `id`, `cybeRexId`, `enabled`, `text`, `placement`, 36, `textStyle`, `color`, `background`" +
                        "    FROM `CybeRexEventNameDb`"
            )

            // Dropped after the copy so no event name rows are lost, then replaced by the rebuilt
            // table under the original name.
            database.execSQL("DROP TABLE CybeRexEventNameDb")
            database.execSQL("ALTER TABLE CybeRexEventNameDb_new RENAME TO CybeRexEventNameDb")
        }
    }

    private class Migration15To16(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        /**
         * Adds a NOT NULL `fileHash` column to WatermarkFileDb and removes the `fileId` and
         * `fullPath` columns from WatermarkParametersDb. Each of the two tables is rebuilt with
         * the create, copy, drop, rename sequence.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WatermarkFileDb_new` " +
                        "(`fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`fullPath` TEXT NOT NULL, " +
                        "`fileHash` TEXT NOT NULL)"
            )


            // The old table has no hash, so every existing file gets the same constant fileHash.
            // fileId values are kept, so watermarkFileId in the parameters table still matches.
            database.execSQL(
                "INSERT INTO `WatermarkFileDb_new`" +
                        "    (`fileId`, `fullPath`, `fileHash`)" +
                        "    SELECT" +
                        "    `fileId`, `fullPath`, \"\"" +
                        "    FROM `WatermarkFileDb`"
            )

            database.execSQL("DROP TABLE WatermarkFileDb")
            database.execSQL("ALTER TABLE WatermarkFileDb_new RENAME TO WatermarkFileDb")
            // Dropping the old table also drops its index, so the index is created again on the
            // renamed table. Creating it only after the drop avoids a clash with the old index of
            // the same name.
            database.execSQL("CREATE UNIQUE INDEX `index_WatermarkFileDb_fileId_fullPath` " +
                    "ON WatermarkFileDb (`fileId`, `fullPath`)")

            // Same columns as the 13 to 14 schema, minus `fileId` and `fullPath`. The path now
            // lives only in WatermarkFileDb and is reached through watermarkFileId.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WatermarkParametersDb_new` " +
                        "(`paramsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`watermarkFileId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`opacity` INTEGER NOT NULL, " +
                        "`size` INTEGER NOT NULL, " +
                        "`position` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`isInitial` INTEGER NOT NULL," +
                        "FOREIGN KEY(`watermarkFileId`) " +
                        "REFERENCES `WatermarkFileDb`(`fileId`) ON UPDATE NO ACTION ON DELETE NO ACTION )"
            )

            // `fileId` and `fullPath` are not in the column lists, so their values are discarded.
            // paramsId is kept for the link rows in CybeRexWatermarkDb.
            database.execSQL(
                "INSERT INTO `WatermarkParametersDb_new`" +
                        "    (`paramsId`, `watermarkFileId`, `name`, `opacity`, `size`, `position`, `date`, `isInitial`)" +
                        "SELECT " +
                        "    `paramsId`, `watermarkFileId`, `name`, `opacity`, `size`, `position`, `date`, `isInitial`" +
                        "FROM `WatermarkParametersDb`"
            )

            database.execSQL("DROP TABLE WatermarkParametersDb")
            database.execSQL("ALTER TABLE WatermarkParametersDb_new RENAME TO WatermarkParametersDb")
        }
    }
}
