/*
 * Wraps a Jackson JsonParser behind the JsonParserBase API. Value reads delegate to the parser's
 * accessors for the current token, and token movement is translated to JsonTokenType through
 * JacksonJsonFactory.mapToken. It keeps the factory that created it so that getFactory can return
 * it.
 */
package app.json;

import app.jsonapi.JsonParserBase;
import app.jsonapi.JsonTokenType;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

final class JacksonJsonParser extends JsonParserBase {

	private final JacksonJsonFactory factory;

	private final JsonParser parser;

	JacksonJsonParser(JacksonJsonFactory factory, JsonParser parser) {
		this.factory = factory;
		this.parser = parser;
	}

	@Override
	public JacksonJsonFactory getFactory() {
		return factory;
	}

	@Override
	public void close() throws IOException {
		parser.close();
	}

	@Override
	public BigInteger readBigInteger() throws IOException {
		return parser.getBigIntegerValue();
	}

	/**
	 * Jackson throws a parse exception when the current number does not fit in a byte; readShort
	 * behaves the same for short.
	 */
	@Override
	public byte readByte() throws IOException {
		return parser.getByteValue();
	}

	@Override
	public String getCurrentName() throws IOException {
		return parser.getCurrentName();
	}

	/**
	 * Reports the current token without advancing. It returns null before the first nextToken call
	 * and after the end of input.
	 */
	@Override
	public JsonTokenType getToken() {
		return JacksonJsonFactory.mapToken(parser.getCurrentToken());
	}

	@Override
	public BigDecimal readBigDecimal() throws IOException {
		return parser.getDecimalValue();
	}

	@Override
	public double readDouble() throws IOException {
		return parser.getDoubleValue();
	}

	@Override
	public float readFloat() throws IOException {
		return parser.getFloatValue();
	}

	@Override
	public int readInt() throws IOException {
		return parser.getIntValue();
	}

	@Override
	public long readLong() throws IOException {
		return parser.getLongValue();
	}

	@Override
	public short readShort() throws IOException {
		return parser.getShortValue();
	}

	@Override
	public String readText() throws IOException {
		return parser.getText();
	}

	/**
	 * Advances to the next token and maps it; it returns null at the end of input.
	 */
	@Override
	public JsonTokenType nextToken() throws IOException {
		return JacksonJsonFactory.mapToken(parser.nextToken());
	}

	/**
	 * When positioned on a start token, this skips the whole object or array and leaves the parser
	 * on the matching end token. It returns this so calls can be chained.
	 */
	@Override
	public JsonParserBase skipChildren() throws IOException {
		parser.skipChildren();
		return this;
	}
}
