/*
 * Checks two concurrent helpers: an open-addressing set that is filled, half emptied and then read
 * back; and ThrowableUtil, which gathers errors in one reference until terminate closes it. A
 * check of the power-of-two round-up comes last.
 */
package util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ConcurrentUtilTest {

    @Test
    public void openAddressSetKeepsItemsAcrossResizes() {
        OpenAddressSet<Integer> set = new OpenAddressSet<>();
        for (int i = 0; i < 100; i++) {
            assertTrue(set.add(i));
        }
        // Adding 42 again returns false, so duplicates are refused after the set has grown.
        assertFalse(set.add(42));
        for (int i = 0; i < 100; i += 2) {
            assertTrue(set.remove(i));
        }
        assertFalse(set.remove(0));

        Set<Object> left = new HashSet<>();
        // toArray can hold null entries, so they are skipped before the 50 odd numbers are
        // compared.
        for (Object o : set.toArray()) {
            if (o != null) {
                left.add(o);
            }
        }
        assertEquals(50, left.size());
        for (int i = 1; i < 100; i += 2) {
            assertTrue(left.contains(i));
        }
    }

    @Test
    public void errorsCombineUntilTerminated() {
        AtomicReference<Throwable> ref = new AtomicReference<>();
        IllegalStateException first = new IllegalStateException("a");
        IllegalArgumentException second = new IllegalArgumentException("b");
        assertTrue(ThrowableUtil.addThrowable(ref, first));
        assertTrue(ThrowableUtil.addThrowable(ref, second));

        // terminate hands back both errors as one CompositeException and closes the reference, so
        // the later add returns false.
        Throwable combined = ThrowableUtil.terminate(ref);
        assertTrue(combined instanceof exceptions.CompositeException);
        assertEquals(2, ((exceptions.CompositeException) combined).getExceptions().size());
        assertFalse(ThrowableUtil.addThrowable(ref, new RuntimeException("late")));
        // 9 rounds up to 16, the next power of two.
        assertEquals(16, PowerOfTwo.nextPowerOfTwo(9));
    }
}
