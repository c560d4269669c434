/*
 * Forwards each JsonGeneratorBase write call one to one to the wrapped Jackson JsonGenerator, so
 * the output follows exactly the order of calls. Jackson itself rejects calls that break the
 * structure, such as an unmatched end call or a value in an object without a field name. The
 * factory argument is accepted but not stored.
 */
package app.json;

import app.jsonapi.JsonGeneratorBase;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

final class JacksonJsonGenerator extends JsonGeneratorBase {

	private final JsonGenerator generator;

	JacksonJsonGenerator(JacksonJsonFactory factory, JsonGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void usePrettyPrinter() throws IOException {
		// Switches to Jackson's default indenting printer; it only affects content written after
		// this call.
		generator.useDefaultPrettyPrinter();
	}

	@Override
	public void flush() throws IOException {
		// Pushes Jackson's buffered output to the underlying stream; without this call, written
		// content may stay in the buffer.
		generator.flush();
	}

	@Override
	public void writeBoolean(boolean state) throws IOException {
		generator.writeBoolean(state);
	}

	@Override
	public void writeEndArray() throws IOException {
		generator.writeEndArray();
	}

	@Override
	public void writeEndObject() throws IOException {
		generator.writeEndObject();
	}

	@Override
	public void writeFieldName(String name) throws IOException {
		// Inside an object, each value must be preceded by this call.
		generator.writeFieldName(name);
	}

	@Override
	public void writeNull() throws IOException {
		generator.writeNull();
	}

	@Override
	public void writeDouble(double d) throws IOException {
		generator.writeNumber(d);
	}

	@Override
	public void writeFloat(float f) throws IOException {
		generator.writeNumber(f);
	}

	@Override
	public void writeInt(int i) throws IOException {
		generator.writeNumber(i);
	}

	@Override
	public void writeLong(long l) throws IOException {
		generator.writeNumber(l);
	}

	@Override
	public void writeBigDecimal(BigDecimal decimal) throws IOException {
		generator.writeNumber(decimal);
	}

	@Override
	public void writeBigInteger(BigInteger integer) throws IOException {
		generator.writeNumber(integer);
	}

	@Override
	public void writeStartArray() throws IOException {
		generator.writeStartArray();
	}

	@Override
	public void writeStartObject() throws IOException {
		generator.writeStartObject();
	}

	@Override
	public void writeString(String text) throws IOException {
		// Jackson escapes the text and writes it as a quoted JSON string.
		generator.writeString(text);
	}
}
