package app.bytecode;

/** A growing byte array, written big-endian as in class files. */
final class ByteOutput {

    /** The bytes; only the first {@link #length} are in use. */
    byte[] data = new byte[64];

    /** The number of bytes written. */
    int length;

    ByteOutput putByte(final int b) {
        enlarge(1);
        data[length++] = (byte) b;
        return this;
    }

    ByteOutput putShort(final int s) {
        enlarge(2);
        data[length++] = (byte) (s >>> 8);
        data[length++] = (byte) s;
        return this;
    }

    /** Puts a byte, then a short: an annotation element tag and its constant index. */
    ByteOutput putByteShort(final int b, final int s) {
        return putByte(b).putShort(s);
    }

    ByteOutput putInt(final int i) {
        return putShort(i >>> 16).putShort(i);
    }

    ByteOutput putBytes(final byte[] bytes, final int offset, final int count) {
        enlarge(count);
        System.arraycopy(bytes, offset, data, length, count);
        length += count;
        return this;
    }

    private void enlarge(final int size) {
        if (length + size > data.length) {
            byte[] newData = new byte[Math.max(2 * data.length, length + size)];
            System.arraycopy(data, 0, newData, 0, length);
            data = newData;
        }
    }
}
