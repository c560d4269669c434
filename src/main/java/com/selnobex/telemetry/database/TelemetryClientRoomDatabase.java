/*
 * Lazily builds one process-wide Room database named "TelemetryClient" and exposes its event DAO.
 */
package com.selnobex.telemetry.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.h0_2;

import telemetry.dao.TelemetryEventDao;

public abstract class TelemetryClientRoomDatabase extends h0_2 {

    public abstract TelemetryEventDao eventDao();

    private static volatile TelemetryClientRoomDatabase instance;

    /**
     * Double-checked locking on the volatile instance builds the database only once, and the
     * contexts of later callers are ignored. A schema version change with no migration path drops
     * the stored events.
     */
    public static TelemetryClientRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TelemetryClientRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context,
                            TelemetryClientRoomDatabase.class, "TelemetryClient")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
