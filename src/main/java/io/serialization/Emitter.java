/*
 * Contract for writing untyped metadata to an untyped encoder, allowed to fail with IOException.
 */
package io.serialization;

import java.io.IOException;

public interface Emitter<T> {
    void emit(Object metadata, Object encoder) throws IOException;
}
