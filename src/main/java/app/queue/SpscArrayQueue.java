/*
 * Implements a single-producer, single-consumer queue on a power-of-two AtomicReferenceArray.
 * Producer and consumer indexes are AtomicLongs that only grow, and each maps to a slot through
 * index & mask. A null slot means free. offer() fills a slot and then advances the producer index,
 * while poll() advances the consumer index and then clears the slot. One thread may call offer and
 * one other thread may call poll.
 */
package app.queue;

import cl.d_2;

import io.reactivex.internal.util.Pow2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements d_2<E> {

    private static final Integer lookaheadStep;

    static {
        // The step comes from a system property and defaults to 4096 when the property is unset.
        lookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    }

    final int mask;

    long lookAheadLimit;

    final AtomicLong producerIndex;
    final AtomicLong consumerIndex;

    final int lookAheadStepSize;

    public SpscArrayQueue(int capacity) {
        // The requested capacity is rounded up to a power of two, for example 10 becomes 16, so
        // mask 15 selects the slot.
        super(Pow2.roundToPowerOfTwo(capacity));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // The step is computed from the requested capacity, not the rounded one. A capacity of 10
        // gives a step of 2, and any capacity below 4 gives 0, which makes the look-ahead test the
        // producer's own slot.
        lookAheadStepSize = Math.min(capacity / 4, lookaheadStep);
    }

    int offset(long index) {
        // Casting to int keeps the low bits, which are the only bits the mask uses, so slot
        // selection keeps working as the long index grows.
        return ((int) index) & mask;
    }

    E elementAt(int index) {
        return get(index);
    }

    void setConsumerIndex(long index) {
        consumerIndex.lazySet(index);
    }

    void setElement(int offset, E element) {
        lazySet(offset, element);
    }

    void setProducerIndex(long index) {
        producerIndex.lazySet(index);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(final E element) {
        // Null is rejected because a null slot is how both offer and poll recognise a free slot.
        Objects.requireNonNull(element, "Null is not a valid element");

        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        final int offset = maskIndex(producerIndex, mask);

        // The consumer frees slots in order. If the slot step places ahead is null, every slot up
        // to it is free, so offers below lookAheadLimit skip the check. Example: with step 4 at
        // index 0, an empty slot 4 sets the limit to 4, and offers at indexes 1 to 3 go straight
        // through.
        if (producerIndex >= lookAheadLimit) {
            int step = lookAheadStepSize;
            long lookAheadIndex = producerIndex + step;
            if (null == elementAt(maskIndex(lookAheadIndex, mask))) {
                lookAheadLimit = lookAheadIndex;
            } else if (null != elementAt(offset)) {
                return false;
            }
        }

        // The element is stored before the index is published, so a reader that sees the new index
        // finds the slot filled.
        setElement(offset, element);
        setProducerIndex(producerIndex + 1);

        return true;
    }

    @Override
    public E poll() {
        long consumerIndex = this.consumerIndex.get();
        int offset = offset(consumerIndex);

        E e = elementAt(offset);

        // An empty slot at the consumer index means the queue is empty, and the indexes stay
        // unchanged.
        if (e == null) {
            return null;
        }

        setConsumerIndex(consumerIndex + 1);
        // Clearing the slot frees it for the producer, which tests slots for null and not the
        // consumer index.
        setElement(offset, null);

        return e;
    }

    int maskIndex(long index, int mask) {
        return ((int) index) & mask;
    }
}
