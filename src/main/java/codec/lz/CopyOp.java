package codec.lz;

import bitio.BitWriter;

/**
 * Copies a run of input bytes as they are, each in 8 bits, behind a byte-shift header: code 31,
 * then the length in 5 bits (1 to 31), or 5 zero bits and the length less 31 in 11 bits. A run of
 * 32 to 62 bytes is cheaper as two short runs, so it gets a second header before byte 31.
 */
final class CopyOp extends Op {
	private final int start;
	private final int bytes;

	CopyOp(Op prev, int start, int bytes) {
		super(prev);
		this.start = start;
		this.bytes = bytes;
	}

	@Override
	void writeTo(BitWriter writer, byte[] data) {
		for (int i = 0; i < bytes; i++) {
			if (i == 0 || (i == 31 && bytes <= 62)) {
				writer.appendBits(31, 5);
				if (bytes > 62) {
					writer.appendBits(bytes - 31, 16);
				} else if (i == 0) {
					writer.appendBits(Math.min(bytes, 31), 5);
				} else {
					writer.appendBits(bytes - 31, 5);
				}
			}
			writer.appendBits(data[start + i] & 0xFF, 8);
		}
	}
}
