/*
 * Encodes an object either into a Writer, which may throw IOException, or into a returned String.
 */
package io.serialization;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder {
    void writeTo(Object data, Writer writer) throws IOException;

    String encode(Object data);
}
