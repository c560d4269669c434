/*
 * Adapts Jackson's streaming JsonFactory to the app's JsonFactoryBase API. Each create method
 * wraps a Jackson parser or generator in JacksonJsonParser or JacksonJsonGenerator. mapToken
 * translates Jackson tokens into JsonTokenType for the parser wrapper. A shared instance is
 * created lazily through getInstance, and direct construction is also public.
 */
package app.json;

import app.jsonapi.JsonFactoryBase;
import app.jsonapi.JsonGeneratorBase;
import app.jsonapi.JsonParserBase;
import app.jsonapi.JsonTokenType;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.google.api.client.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public final class JacksonJsonFactory extends JsonFactoryBase {

	private final JsonFactory jsonFactory;

	/**
	 * The holder class is initialised only when getInstance first touches it. The shared instance
	 * is therefore built lazily, and JVM class initialisation makes that creation happen once.
	 */
	static class Holder {

		static final JacksonJsonFactory INSTANCE = new JacksonJsonFactory();
	}
	
	public JacksonJsonFactory() {
		jsonFactory = new JsonFactory();
		// With AUTO_CLOSE_JSON_CONTENT off, closing a generator does not add end markers for
		// arrays or objects still open, so callers must close every structure they start.
		jsonFactory.configure(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT, false);
	}

	/**
	 * A null token, meaning there is no current token or the input has ended, maps to null. Any
	 * token not listed here, such as an embedded object or NOT_AVAILABLE, maps to NOT_AVAILABLE.
	 */
	static JsonTokenType mapToken(JsonToken token) {
		if (token == null) {
			return null;
		}
		switch (token) {
			case END_ARRAY:
				return JsonTokenType.END_ARRAY;
			case START_ARRAY:
				return JsonTokenType.START_ARRAY;
			case END_OBJECT:
				return JsonTokenType.END_OBJECT;
			case START_OBJECT:
				return JsonTokenType.START_OBJECT;
			case VALUE_FALSE:
				return JsonTokenType.VALUE_FALSE;
			case VALUE_TRUE:
				return JsonTokenType.VALUE_TRUE;
			case VALUE_NULL:
				return JsonTokenType.VALUE_NULL;
			case VALUE_STRING:
				return JsonTokenType.VALUE_STRING;
			case VALUE_NUMBER_FLOAT:
				return JsonTokenType.VALUE_NUMBER_FLOAT;
			case VALUE_NUMBER_INT:
				return JsonTokenType.VALUE_NUMBER_INT;
			case FIELD_NAME:
				return JsonTokenType.FIELD_NAME;
			default:
				return JsonTokenType.NOT_AVAILABLE;
		}
	}

	public static JacksonJsonFactory getInstance() {
		return Holder.INSTANCE;
	}

	@Override
	public JsonGeneratorBase createGenerator(OutputStream out, Charset enc) throws IOException {
		// The requested charset is not used; output is always UTF-8.
		return new JacksonJsonGenerator(this, jsonFactory.createJsonGenerator(out, JsonEncoding.UTF8));
	}

	@Override
	public JsonParserBase createParser(InputStream in) throws IOException {
		// A null argument fails here with a NullPointerException before Jackson receives it.
		Preconditions.checkNotNull(in);
		return new JacksonJsonParser(this, jsonFactory.createJsonParser(in));
	}

	@Override
	public JsonParserBase createParserWithCharset(InputStream in, Charset charset) throws IOException {
		Preconditions.checkNotNull(in);
		// The charset is not used here either; for byte input, Jackson detects the encoding from
		// the stream itself.
		return new JacksonJsonParser(this, jsonFactory.createJsonParser(in));
	}

	@Override
	public JsonParserBase createReaderParser(Reader reader) throws IOException {
		Preconditions.checkNotNull(reader);
		return new JacksonJsonParser(this, jsonFactory.createJsonParser(reader));
	}

	@Override
	public JsonParserBase createStringParser(String value) throws IOException {
		Preconditions.checkNotNull(value);
		return new JacksonJsonParser(this, jsonFactory.createJsonParser(value));
	}
}
