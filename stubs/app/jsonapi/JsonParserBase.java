// Stand-in for com.google.api.client.json.JsonParser (Google HTTP client), under the name and member names
// the code uses; only the members app.json.JacksonJsonParser implements.
package app.jsonapi;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The library's JsonParser adds concrete parse and parseArray methods built on these; this stub
 * has none of them.
 */
public abstract class JsonParserBase implements Closeable {
    public abstract JsonFactoryBase getFactory();

    public abstract BigInteger readBigInteger() throws IOException;

    public abstract byte readByte() throws IOException;

    public abstract String getCurrentName() throws IOException;

    public abstract JsonTokenType getToken();

    public abstract BigDecimal readBigDecimal() throws IOException;

    public abstract double readDouble() throws IOException;

    public abstract float readFloat() throws IOException;

    public abstract int readInt() throws IOException;

    public abstract long readLong() throws IOException;

    public abstract short readShort() throws IOException;

    public abstract String readText() throws IOException;

    public abstract JsonTokenType nextToken() throws IOException;

    public abstract JsonParserBase skipChildren() throws IOException;
}
