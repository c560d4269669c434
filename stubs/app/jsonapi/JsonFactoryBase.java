// Stand-in for com.google.api.client.json.JsonFactory (Google HTTP client), under the name and member names
// the code uses; only the members app.json.JacksonJsonFactory implements.
package app.jsonapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class JsonFactoryBase {
    public abstract JsonGeneratorBase createGenerator(OutputStream out, Charset enc) throws IOException;

    public abstract JsonParserBase createParser(InputStream in) throws IOException;

    public abstract JsonParserBase createParserWithCharset(InputStream in, Charset charset) throws IOException;

    public abstract JsonParserBase createReaderParser(Reader reader) throws IOException;

    public abstract JsonParserBase createStringParser(String value) throws IOException;
}
