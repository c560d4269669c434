package codec.lz;

import bitio.BitWriter;

/**
 * An instruction in the compressor's output. Each instruction keeps a link to
 * the one before it and writes its part of the stream when encoded.
 */
abstract class Op {
	/**
	 * Root of every chain. It has no predecessor, so backward walks stop after it.
	 */
	static final Op EMPTY = new LiteralOp(null, 0, 0);

	private final Op prev;

	Op(Op prev) {
		this.prev = prev;
	}

	/**
	 * Ops are never changed. Appending returns a new head, so several paths can share one prefix.
	 */
	final Op append(int i, int numBits) {
		return new LiteralOp(this, i, numBits);
	}

	final Op appendCopy(int cursor, int bytes) {
		return new CopyOp(this, cursor, bytes);
	}

	final Op getPrev() {
		return prev;
	}

	abstract void writeTo(BitWriter writer, byte[] data);
}
