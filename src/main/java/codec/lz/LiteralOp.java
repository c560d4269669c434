package codec.lz;

import bitio.BitWriter;

/**
 * Writes one fixed code: a character, a mode switch or a shift.
 */
final class LiteralOp extends Op {
	private final int value;
	private final int bitCount;

	LiteralOp(Op prev, int value, int bitCount) {
		super(prev);
		this.value = value;
		this.bitCount = bitCount;
	}

	@Override
	void writeTo(BitWriter writer, byte[] data) {
		writer.appendBits(value, bitCount);
	}
}
