package telemetry.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnobex.telemetry.database.TelemetryClientRoomDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;

import telemetry.TelemetryRecord;

/** The telemetry database (its renamed Room code on the Room stand-ins) opens, stores and sends on events. */
@RunWith(AppRunner.class)
public class TelemetryEventDaoTest {
    // Room refuses queries on the main thread, where the test runs.
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdown();
    }

    private static void insert(TelemetryEventDao dao, String type, boolean kinesis) {
        // The insert as RoomDatabaseUtils.insertEvent issues it.
        dao.queryFirstEvent(new u0.a_2("INSERT INTO TelemetryEvent (request_type, json, optional_headers, status, "
                + "is_kinesis_event) VALUES (? , ? , ?, ?, ?)", new Object[]{type, "{}", "h", "not_processed", kinesis}));
    }

    @Test
    public void storesEventsAndKeepsTheKinesisStreamApart() throws Exception {
        io.submit(() -> {
            TelemetryEventDao dao = TelemetryClientRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).eventDao();
            insert(dao, "launch", false);
            insert(dao, "launch", false);
            insert(dao, "device", true);

            assertEquals(Integer.valueOf(2), dao.countByStatusAndKinesisEvent("not_processed", false));
            List<TelemetryRecord> batch = dao.findByStatusAndKinesisEventWithLimit("not_processed", 1, false);
            assertEquals(1, batch.size());
            assertEquals("launch", batch.get(0).getOptionalHeaders());

            // A failed send marks the rows; the Kinesis row with the same id range stays as it was.
            dao.updateStatusByIds("failed", new Integer[]{1, 2, 3}, false);
            assertEquals(Integer.valueOf(2), dao.countByStatusAndKinesisEvent("failed", false));
            assertEquals(Integer.valueOf(1), dao.countByStatusAndKinesisEvent("not_processed", true));

            dao.deleteByIds(new Integer[]{1, 2, 3}, false);
            assertEquals(Integer.valueOf(0), dao.countByStatusAndKinesisEvent("failed", false));
            assertTrue(dao.findDistinctRequestTypes(true).contains("device"));
            return null;
        }).get();
    }
}
