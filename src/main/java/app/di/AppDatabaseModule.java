/*
 * Builds the AppDatabase with Room, backed by the file hummingbird.db.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.data.watermark.WatermarkMigrations;

public class AppDatabaseModule {

    AppDatabase createDatabase(Context context) {
        // Room may wipe and recreate databases at the versions WatermarkMigrations.getVersions
        // lists instead of migrating them, losing their data.
        return Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, "hummingbird.db")
                .fallbackToDestructiveMigrationFrom(WatermarkMigrations.Companion.getVersions())
                .addMigrations(WatermarkMigrations.Companion.getMigrations())
                .build();
    }
}
