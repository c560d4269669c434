package bitio;

import com.google.zxing.common.BitArray;

/**
 * A growing sequence of bits, written most significant bit first. The bits are kept in ZXing's
 * {@link BitArray}.
 */
public final class BitWriter {
	private final BitArray bits = new BitArray();

	/** Appends the lowest numBits bits of value, highest of them first. */
	public void appendBits(int value, int numBits) {
		bits.appendBits(value, numBits);
	}

	public int getSize() {
		return bits.getSize();
	}

	public boolean get(int i) {
		return bits.get(i);
	}
}
