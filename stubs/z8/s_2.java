// Stand-in for com.google.android.exoplayer2.util.ParsableByteArray (a final class): wraps it; field a is its data.
package z8;

import com.google.android.exoplayer2.util.ParsableByteArray;

public class s_2 {
    public final ParsableByteArray real;
    /**
     * Assigning a directly leaves the bytes that reads use unchanged; only the constructor and J
     * set it. Older ExoPlayer ParsableByteArray instead has a public data field that its reads use
     * directly.
     */
    public byte[] a;

    public s_2() {
        this(new ParsableByteArray());
    }

    public s_2(int limit) {
        this(new ParsableByteArray(limit));
    }

    public s_2(byte[] data) {
        this(new ParsableByteArray(data));
    }

    private s_2(ParsableByteArray real) {
        this.real = real;
        a = real.getData();
    }

    public int a() { return real.bytesLeft(); }
    public int b() { return real.capacity(); }
    public int c() { return real.getPosition(); }
    public void h(byte[] buffer, int offset, int length) { real.readBytes(buffer, offset, length); }
    public int k() { return real.readInt(); }
    public long r() { return real.readLong(); }
    public int y() { return real.readUnsignedByte(); }
    public int B() { return real.readUnsignedInt24(); }
    public int C() { return real.readUnsignedIntToInt(); }
    public int E() { return real.readUnsignedShort(); }

    public void J(byte[] data, int limit) {
        real.reset(data, limit);
        a = data;
    }

    public void K(int limit) { real.setLimit(limit); }
    public void L(int position) { real.setPosition(position); }
    public void M(int bytes) { real.skipBytes(bytes); }
}
