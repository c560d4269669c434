/*
 * Drives two Completable operators through blocking waits. CompletableObserveOn wraps a runnable
 * with a NewThreadScheduler, and CompletableDoOnCallbacks wraps a runnable that throws, so the
 * routing of its error through the callbacks can be checked.
 */
package completable.operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import schedulers.NewThreadScheduler;

public class CompletableOperatorsTest {

    @Test
    public void runnableRunsOnceOnNewThreadAndCompletes() {
        AtomicInteger runs = new AtomicInteger();
        AtomicReference<String> thread = new AtomicReference<>();
        // The runnable counts its runs and records its thread's name, which the assertions check
        // against the scheduler's thread-name prefix.
        CompletableObserveOn completable = new CompletableObserveOn(new CompletableFromRunnable(() -> {
            runs.incrementAndGet();
            thread.set(Thread.currentThread().getName());
        }), new NewThreadScheduler());

        // blockingAwait returns true only if completion came within the 5 s limit.
        assertTrue(completable.blockingAwait(5, TimeUnit.SECONDS));
        assertEquals(1, runs.get());
        assertTrue(thread.get().startsWith("RxNewThreadScheduler-"));
    }

    @Test
    public void failingRunnableReachesErrorCallbackObserverAndFinally() {
        IOException failure = new IOException("disk gone");
        List<Throwable> errors = new ArrayList<>();
        AtomicInteger completes = new AtomicInteger();
        AtomicInteger finallies = new AtomicInteger();
        // Of the seven callbacks, only the second, third and fifth record anything. The assertions
        // expect the second to get the error, the third never to run and the fifth to run once.
        CompletableDoOnCallbacks completable = new CompletableDoOnCallbacks(
                new CompletableFromRunnable(() -> {
                    throw failure;
                }),
                d -> { }, errors::add, completes::incrementAndGet, () -> { }, finallies::incrementAndGet, () -> { });

        // blockingGet hands back the error as a value rather than throwing it, and it must be the
        // very instance the runnable threw.
        assertSame(failure, completable.blockingGet());
        assertEquals(1, errors.size());
        assertSame(failure, errors.get(0));
        assertEquals(0, completes.get());
        assertEquals(1, finallies.get());
    }
}
