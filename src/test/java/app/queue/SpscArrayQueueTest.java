/*
 * Checks that SpscArrayQueue returns items in the order they were offered, refuses an offer once
 * it is full, and returns null from poll when emptied.
 */
package app.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpscArrayQueueTest {

    @Test
    public void keepsOrderAndRefusesWhenFull() {
        SpscArrayQueue<Integer> queue = new SpscArrayQueue<>(3);
        // Although the queue is built with 3, it accepts four items (0 to 3). The fifth offer, 4,
        // is the first one refused.
        for (int i = 0; i < 4; i++) {
            assertTrue(queue.offer(i));
        }
        assertFalse(queue.offer(4));
        for (int i = 0; i < 4; i++) {
            assertEquals(Integer.valueOf(i), queue.poll());
        }
        assertNull(queue.poll());
        assertTrue(queue.isEmpty());
    }
}
