/*
 * Wires persistence objects: repositories built over AppDatabase, the image generator exposed as
 * an exporter, and DAO interfaces served directly by the database or the file manager. Several
 * providers return an existing object under a narrower interface instead of creating a new one.
 */
package app.di

import android.content.Context
import app.components.AppComponents
import app.dao.VirtualFileDao
import app.dao.VirtualRootFileDao
import app.dao.VirtualSourceDao
import app.data.FileLister
import app.data.WatermarkDao
import app.data.watermark.WatermarksRepositoryImpl
import app.device.LocalFilesHelper
import app.explorer.di.LocalFileManager
import app.imageloader.CybeRexImageGenerator
import app.platform.StorageLocator
import app.solnenia.CybeRexBackupRepository
import app.solnenia.CybeRexExporter
import com.selnobex.eagle_eye.app.data.database.AppDatabase
import com.selnobex.eagle_eye.app.data.database.CybeRexRepositoryImpl
import com.selnobex.eagle_eye.app.data.database.VirtualFileManager

class DatabaseModule {

    fun provideCybeRexBackupRepository(
        database: AppDatabase?,
        appComponents: AppComponents?,
        watermarkDao: WatermarkDao?
    ): CybeRexBackupRepository {
        // The non-null assertions throw NullPointerException at provision time if any dependency
        // is null.
        return CybeRexRepositoryImpl(database!!, appComponents!!, watermarkDao!!)
    }

    fun provideCybeRexExporter(
        context: Context,
        localFilesHelper: LocalFilesHelper,
        internalStorageProvider: StorageLocator
    ): CybeRexExporter {
        // The image generator is exposed only through the CybeRexExporter type.
        return CybeRexImageGenerator(context, localFilesHelper, internalStorageProvider)
    }

    fun provideVirtualFileManager(
        localFileManager: LocalFileManager?,
        database: AppDatabase?,
        cybeRexBackupRepository: CybeRexBackupRepository?
    ): VirtualFileManager {
        // Unlike the repository providers, this one passes its nullable arguments through
        // unchecked.
        return VirtualFileManager(localFileManager, database, cybeRexBackupRepository)
    }

    fun provideWatermarkDao(database: AppDatabase?): WatermarkDao {
        // Builds the watermark DAO as a repository over the database; a null database fails here.
        return WatermarksRepositoryImpl(database!!)
    }

    fun provideFileLister(localFileManager: LocalFileManager): FileLister {
        return localFileManager
    }

    fun provideFileDao(appDatabase: AppDatabase): VirtualFileDao {
        // AppDatabase itself implements this DAO interface and the two below, so all three
        // providers return the same database object.
        return appDatabase
    }

    fun provideVirtualRootFileDao(appDatabase: AppDatabase): VirtualRootFileDao {
        return appDatabase
    }

    fun provideVirtualSourceDao(appDatabase: AppDatabase): VirtualSourceDao {
        return appDatabase
    }
}
