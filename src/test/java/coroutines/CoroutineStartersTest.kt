/*
 * Checks startCoroutineUndispatched and startCoroutineCancellable on blocks that never suspend.
 * The completion must hold the block's value, or its thrown exception, by the time the starter
 * returns, since each outcome is read right after the call.
 */
package coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineStartersTest {

    /**
     * Named Result, so kotlin.Result is written out in full. outcome stays null until resumeWith
     * is called, so the !! reads below fail if the completion was never resumed.
     */
    private class Result<T> : Continuation<T> {
        override val context = EmptyCoroutineContext
        var outcome: kotlin.Result<T>? = null
        override fun resumeWith(result: kotlin.Result<T>) {
            outcome = result
        }
    }

    @Test
    fun undispatchedStartRunsOnTheCallingThreadAndDeliversTheResult() {
        val caller = Thread.currentThread()
        val completion = Result<String>()
        // A receiver block, so "done" becomes this and the expected value is "done!".
        val block: suspend String.() -> String = { assertEquals(caller, Thread.currentThread()); this + "!" }
        block.startCoroutineUndispatched("done", completion)
        assertEquals("done!", completion.outcome!!.getOrThrow())
    }

    @Test
    fun aThrowingBlockFailsTheCompletionInsteadOfTheCaller() {
        val completion = Result<Int>()
        val block: suspend Unit.() -> Int = { throw IllegalStateException("boom") }
        block.startCoroutineUndispatched(Unit, completion)
        assertTrue(completion.outcome!!.exceptionOrNull() is IllegalStateException)
        // The same throwing block is reused with a fresh completion, so each starter's outcome is
        // checked on its own.
        val cancellable = Result<Int>()
        block.startCoroutineCancellable(Unit, cancellable)
        assertTrue(cancellable.outcome!!.exceptionOrNull() is IllegalStateException)
    }
}
