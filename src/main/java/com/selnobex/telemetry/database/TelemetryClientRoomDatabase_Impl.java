/*
 * Concrete subclass that supplies the TelemetryEvent schema and its DAO. B wraps an anonymous
 * delegate in a RoomOpenHelper. In that delegate, a passes CREATE statements for TelemetryEvent
 * and room_master_table to db.m, and b passes a DROP for TelemetryEvent. h compares an expected
 * six-column description with the one g_2.a returns and throws IllegalStateException on a
 * mismatch. A builds an InvalidationTracker over TelemetryEvent, and eventDao lazily creates one
 * TelemetryEventDaoImpl that every later call reuses.
 */
package com.selnobex.telemetry.database;

import androidx.room.RenamedApi.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RenamedApi.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import telemetry.dao.TelemetryEventDao;
import telemetry.dao.TelemetryEventDaoImpl;
import t0.g_2;

public class TelemetryClientRoomDatabase_Impl extends TelemetryClientRoomDatabase {
    /**
     * Volatile so that the unsynchronized null check in eventDao sees a fully built DAO published
     * by another thread.
     */
    private volatile TelemetryEventDao eventDaoInstance;

    @Override
    protected u0.c_2 B(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void a(u0.b_2 db) {
                // These column names and types must match the map built in h, or the comparison
                // there throws.
                db.m("CREATE TABLE IF NOT EXISTS `TelemetryEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `request_type` TEXT, `json` TEXT, `optional_headers` TEXT, `status` TEXT, `is_kinesis_event` INTEGER)");
                db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // This is the same string as the first hash given to RoomOpenHelper below, so
                // change both together.
                db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                        + " VALUES(42, \"d86c0d67b91305a7fd6118a73bbf2971\")");
            }

            @Override
            public void b(u0.b_2 db) {
                // Drops only TelemetryEvent; room_master_table is left in place.
                db.m("DROP TABLE IF EXISTS `TelemetryEvent`");
            }

            @Override
            protected void c(u0.b_2 db) {
                if (TelemetryClientRoomDatabase_Impl.this.g != null) {
                    for (int i = 0, size = TelemetryClientRoomDatabase_Impl.this.g.size(); i < size; i++) {
                        TelemetryClientRoomDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            @Override
            public void d(u0.b_2 db) {
                // The handle is stored in a and passed to L before the loop over g. That loop
                // matches the one in c, but calls c on each entry instead of a.
                TelemetryClientRoomDatabase_Impl.this.a = db;
                TelemetryClientRoomDatabase_Impl.this.L(db);
                if (TelemetryClientRoomDatabase_Impl.this.g != null) {
                    for (int i = 0, size = TelemetryClientRoomDatabase_Impl.this.g.size(); i < size; i++) {
                        TelemetryClientRoomDatabase_Impl.this.g.get(i).c(db);
                    }
                }
            }

            @Override
            protected void h(u0.b_2 db) {
                final HashMap<String, g_2.a_2> _columnsTelemetryEvent = new HashMap<String, g_2.a_2>(6);
                _columnsTelemetryEvent.put("id", new g_2.a_2("id", "INTEGER", false, 1));
                _columnsTelemetryEvent.put("request_type", new g_2.a_2("request_type", "TEXT", false, 0));
                _columnsTelemetryEvent.put("json", new g_2.a_2("json", "TEXT", false, 0));
                _columnsTelemetryEvent.put("optional_headers", new g_2.a_2("optional_headers", "TEXT", false, 0));
                _columnsTelemetryEvent.put("status", new g_2.a_2("status", "TEXT", false, 0));
                _columnsTelemetryEvent.put("is_kinesis_event", new g_2.a_2("is_kinesis_event", "INTEGER", false, 0));
                final HashSet<g_2.b_2> _foreignKeysTelemetryEvent = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesTelemetryEvent = new HashSet<g_2.d_2>(0);
                final g_2 _infoTelemetryEvent = new g_2("TelemetryEvent",
                        _columnsTelemetryEvent, _foreignKeysTelemetryEvent, _indicesTelemetryEvent);
                final g_2 _existingTelemetryEvent = g_2.a(db, "TelemetryEvent");
                // The comparison covers the column map plus the empty foreign-key and index sets.
                // On a mismatch the message prints both the expected and the found description, so
                // the difference can be read from the log.
                if (!_infoTelemetryEvent.equals(_existingTelemetryEvent)) {
                    throw new IllegalStateException("Migration didn't properly handle"
                            + " TelemetryEvent(com.selnobex.telemetry.model.Event).\n"
                            + " Expected:\n"
                            + _infoTelemetryEvent
                            + "\n"
                            + " Found:\n"
                            + _existingTelemetryEvent);
                }
            }
        }, "d86c0d67b91305a7fd6118a73bbf2971", "b2d3455f8926b298f8f88aaf27b1cb5c");
        // Packs config.b, config.c and the open callback into one configuration, and lets
        // config.a.a build the returned helper from it.
        final u0.c_2.b_2 _sqliteConfig = u0.c_2.b_2.a(config.b)
                .c(config.c)
                .b(_openCallback)
                .a();
        final u0.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker A() {
        // Only TelemetryEvent is registered, so no other table is tracked.
        return new InvalidationTracker(this, "TelemetryEvent");
    }

    @Override
    public TelemetryEventDao eventDao() {
        // Fast path without locking once the DAO exists; the second check inside
        // synchronized(this) stops two threads from each creating one.
        if (eventDaoInstance != null) {
            return eventDaoInstance;
        }
        synchronized (this) {
            if (eventDaoInstance == null) {
                eventDaoInstance = new TelemetryEventDaoImpl(this);
            }
            return eventDaoInstance;
        }
    }
}
