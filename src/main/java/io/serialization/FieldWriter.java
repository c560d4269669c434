/*
 * Writes keyed boolean, long, int or object values. Each method returns a FieldWriter, so calls
 * can be chained, and may throw IOException.
 */
package io.serialization;

import java.io.IOException;

public interface FieldWriter {
    FieldWriter writeBoolean(String key, boolean value) throws IOException;

    FieldWriter writeLong(String key, long value) throws IOException;

    FieldWriter writeInt(String key, int value) throws IOException;

    FieldWriter writeObject(String key, Object value) throws IOException;
}
