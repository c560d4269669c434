/*
 * Contract for filling something from an untyped payload and reader, allowed to fail with
 * IOException.
 */
package io.serialization;

import java.io.IOException;

public interface Binder<T> {
    void bind(Object payload, Object reader) throws IOException;
}
