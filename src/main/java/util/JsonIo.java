/*
 * Reads and writes JSON parse trees by delegating to n_2.X, and adapts any Appendable into a
 * Writer. readJson turns reader failures into u_2 or sb.m_2 exceptions.
 */
package util;

import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

import sb.u_2;

import vb.n_2;

public final class JsonIo
{
    /**
     * Returns the next value from the JSON stream as a parse tree.
     * An empty stream yields the JSON null.
     */
    public static sb.l_2 readJson(yb.a_2 json) throws JsonParseException {
        boolean isEmpty = true;
        try {
            // isEmpty turns false only after this first call returns. An EOFException thrown here
            // therefore means the stream held nothing, while one thrown during the read means the
            // input was cut short.
            json.J0();
            isEmpty = false;
            return n_2.X.read(json);
        } catch (EOFException e) {
            if (isEmpty) {
                return sb.n_2.a;
            }
            throw new u_2(e);
        } catch (yb.d_2 e) {
            throw new u_2(e);
        } catch (IOException e) {
            // Other I/O failures are wrapped as sb.m_2, unlike the malformed-input failures above,
            // which become u_2.
            throw new sb.m_2(e);
        } catch (NumberFormatException e) {
            throw new u_2(e);
        }
    }

    /**
     * Writes a JSON parse tree to {@code writer}.
     */
    public static void writeJson(sb.l_2 element, JsonWriter writer) throws IOException {
            n_2.X.write(writer, element);
    }

    public static Writer asWriter(final Appendable appendable)
    {
        // A Writer is returned unchanged; any other Appendable gets a wrapper.
        return appendable instanceof Writer ? (Writer) appendable: new AppendableWriter(appendable);
    }

    private final static class AppendableWriter
            extends Writer
    {
        private final Appendable appendable;
        private final CharSequenceBuffer buffer = new CharSequenceBuffer();

        AppendableWriter(final Appendable appendable)
        {
            this.appendable = appendable;
        }

        @Override
        public void write(final char[] chunk, final int offset, final int length) throws IOException
        {
            // Points the reused buffer at the caller's array instead of copying it. The range
            // given to append selects offset to offset + length, so offset 2 and length 3 appends
            // chars 2 to 4.
            buffer.chars = chunk;
            appendable.append(buffer, offset, offset + length);
        }

        @Override
        public void write(final int ch) throws IOException
        {
            // The cast keeps the low 16 bits of the int, as Writer.write(int) specifies.
            appendable.append((char) ch);
        }

        /**
         * close and flush do nothing, so closing or flushing this writer never reaches the
         * underlying Appendable.
         */
        @Override
        public void close()
        {
        }

        @Override
        public void flush()
        {
        }

        static class CharSequenceBuffer
                implements CharSequence
        {
            char[] chars;

            @Override
            public char charAt(final int index)
            {
                return chars[index];
            }

            @Override
            public int length()
            {
                // Reports the whole backing array's length, not the written range; the start and
                // end passed to append limit what is read.
                return chars.length;
            }

            @Override
            public CharSequence subSequence(final int start, final int end)
            {
                return new String(chars, start, end - start);
            }
        }
    }
}
