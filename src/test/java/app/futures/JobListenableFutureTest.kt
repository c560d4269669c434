/*
 * A Job completed with an exception must make the JobListenableFuture built over it fail: get
 * throws ExecutionException, and its cause carries the job's own exception with its message.
 */
package app.futures

import hm.e1_2
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ExecutionException

class JobListenableFutureTest {

    @Test
    fun aFailedJobFailsTheFutureWithItsCause() {
        val job = Job()
        val future = JobListenableFuture<String>(e1_2(job))

        job.completeExceptionally(IllegalStateException("disk removed"))

        // runCatching captures what get throws, so the test can check both its type and its cause.
        val error = runCatching { future.get() }.exceptionOrNull()
        assertTrue(error is ExecutionException)
        assertEquals("disk removed", error!!.cause!!.message)
    }
}
