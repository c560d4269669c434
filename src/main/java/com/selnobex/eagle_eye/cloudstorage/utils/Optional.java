/*
 * Wraps one non-null value or none: of rejects null, empty returns a single shared instance, and
 * get throws when there is no value.
 */
package com.selnobex.eagle_eye.cloudstorage.utils;

import java.util.NoSuchElementException;

/**
 * A value or none, for the cloud sign-in subjects (Rx subjects hold no null).
 */
public final class Optional<T> {
    /**
     * One shared empty instance serves every T, so empty() allocates nothing; the cast in empty
     * never yields a wrongly typed value, because get on this instance always throws.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
