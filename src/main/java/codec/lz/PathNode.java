package codec.lz;

import bitio.BitWriter;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Immutable search node: the op chain so far, the current mode, the count of pending literal bytes
 * not yet in a copy op, and the total bit cost. Each step returns a new node.
 */
final class PathNode {
	static final PathNode ROOT = new PathNode(Op.EMPTY, 0, 0, 0);

	private final Op command;
	private final int mode;
	private final int bytes;
	private final int bits;

	private PathNode(Op command, int mode, int bytes, int bits) {
		this.command = command;
		this.mode = mode;
		this.bytes = bytes;
		this.bits = bits;
	}

	PathNode addSymbol(int byte_) {
		Op command = this.command;
		int mode = this.mode;
		int bits = this.bits;

		// Modes 2 and 4 switch back to mode 0 before a byte is added.
		if (mode == 4 || mode == 2) {
			int entry = Tables.SWITCH_TABLE[mode][0];

			// SWITCH_TABLE entries pack the code in the low 16 bits and its bit length above them.
			command = command.append(entry & 0xffff, entry >> 16);
			bits += entry >> 16;
			mode = 0;
		}

		// The cost of the new byte depends on how many bytes are already pending.
		int newByteBits;
		if (bytes == 0 || bytes == 31) {
			newByteBits = 18;
		} else if (bytes == 62) {
			newByteBits = 9;
		} else {
			newByteBits = 8;
		}
		PathNode l = new PathNode(command, mode, bytes + 1, bits + newByteBits);

		// A run is closed once it reaches 2078 bytes.
		if (l.bytes == 2078) {
			// closeRun takes the position just after the last pending byte, so it needs byte_ + 1.
			return l.closeRun(byte_ + 1);
		} else {
			return l;
		}
	}

	/**
	 * Writes any pending bytes into a copy command.
	 *
	 * @param cursor
	 *            logical position in the uncompressed data after this node.
	 */
	PathNode closeRun(int cursor) {
		if (bytes == 0) {
			return this;
		}
		// The copy starts bytes back from cursor. For example, a cursor of 100 with 5 pending
		// bytes copies positions 95 to 99.
		Op command = this.command.appendCopy(cursor - bytes, bytes);
		return new PathNode(command, mode, 0, bits);
	}

	int getBytes() {
		return bytes;
	}

	int getBits() {
		return bits;
	}

	int getMode() {
		return mode;
	}

	/**
	 * True when this node's cost, plus the switch to that node's mode and a 10-bit allowance for
	 * differing pending runs, does not exceed that node's cost.
	 */
	boolean fitsWithin(PathNode that) {
		int i = this.bits;

		// Add the cost of switching to that node's mode.
		i += Tables.SWITCH_TABLE[mode][that.mode] >> 16;

		// Extra bits when that node has pending bytes and this one has none or more.
		if (that.bytes > 0 && (this.bytes == 0 || this.bytes > that.bytes)) {
			i += 10;
		}

		return i <= that.bits;
	}

	PathNode withCopy(int newMode, int i) {
		int newBits = this.bits;

		Op command = this.command;
		if (newMode != mode) {
			int entry = Tables.SWITCH_TABLE[mode][newMode];
			command = command.append(entry & 0xffff, entry >> 16);
			newBits += (entry >> 16);
		}

		// Mode 2 uses 4-bit codes, and every other mode uses 5-bit codes.
		int s = (newMode == 2) ? 4 : 5;
		command = command.append(i, s);
		newBits += s;
		return new PathNode(command, newMode, 0, newBits);
	}

	PathNode withDistance(int index, int distance) {
		Op command = this.command;

		int s = (mode == 2) ? 4 : 5;
		command = command.append(Tables.CODE_TABLE[mode][index], s);
		int newBits = bits + s;

		command = command.append(distance, 5);
		newBits += 5;

		return new PathNode(command, mode, 0, newBits);
	}

	BitWriter encode(byte[] data) {
		// Flush pending bytes first.
		PathNode node = this.closeRun(data.length);

		// Ops are linked newest first; collect them oldest first.
		Deque<Op> reversed = new LinkedList<Op>();
		for (Op n = node.command; n != null; n = n.getPrev()) {
			reversed.addFirst(n);
		}

		BitWriter writer = new BitWriter();
		for (Op n : reversed) {
			n.writeTo(writer, data);
		}
		return writer;
	}

	@Override
	public String toString() {
		return String.format("%s bits=%d bytes=%d",
				Tables.MODE_NAMES[mode], bits, bytes);
	}
}
