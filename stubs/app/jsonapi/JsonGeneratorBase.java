// Stand-in for com.google.api.client.json.JsonGenerator (Google HTTP client), under the name and member names
// the code uses; only the members app.json.JacksonJsonGenerator implements.
package app.jsonapi;

import java.io.Flushable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Unlike the library's JsonGenerator, which is also Closeable and has a close method, this stub
 * declares only Flushable.
 */
public abstract class JsonGeneratorBase implements Flushable {
    public abstract void usePrettyPrinter() throws IOException;

    public abstract void writeBoolean(boolean state) throws IOException;

    public abstract void writeEndArray() throws IOException;

    public abstract void writeEndObject() throws IOException;

    public abstract void writeFieldName(String name) throws IOException;

    public abstract void writeNull() throws IOException;

    public abstract void writeDouble(double d) throws IOException;

    public abstract void writeFloat(float f) throws IOException;

    public abstract void writeInt(int i) throws IOException;

    public abstract void writeLong(long l) throws IOException;

    public abstract void writeBigDecimal(BigDecimal decimal) throws IOException;

    public abstract void writeBigInteger(BigInteger integer) throws IOException;

    public abstract void writeStartArray() throws IOException;

    public abstract void writeStartObject() throws IOException;

    public abstract void writeString(String text) throws IOException;
}
