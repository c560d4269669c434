/*
 * Checks NewThreadWorker in two steps. A task given with a 10 ms delay must run within five
 * seconds. After dispose, a task given with no delay must never run.
 */
package schedulers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class NewThreadWorkerTest {

    @Test
    public void runsScheduledTaskAndNothingAfterDispose() throws Exception {
        NewThreadWorker worker = new NewThreadWorker(new RxThreadFactory("test"));
        CountDownLatch ran = new CountDownLatch(1);
        worker.b(ran::countDown, 10, TimeUnit.MILLISECONDS);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        worker.dispose();
        AtomicBoolean late = new AtomicBoolean();
        assertTrue(worker.b(() -> late.set(true), 0, TimeUnit.MILLISECONDS).e());
        // Waits 50 ms, so that a task the worker were going to run would have set late before it
        // is read.
        Thread.sleep(50);
        assertFalse(late.get());
        assertTrue(worker.e());
    }
}
