package codec.lz;

import bitio.BitWriter;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Finds the shortest bit stream for a byte string in the five character modes. Every path through
 * the modes is kept as a {@link PathNode}; after each byte, nodes that another node at least
 * matches are dropped, and at the end the cheapest node writes the stream.
 */
public final class Compressor {

	private Compressor() {
	}

	public static BitWriter compress(byte[] data) {
		Collection<PathNode> nodes = Collections.singletonList(PathNode.ROOT);
		for (int index = 0; index < data.length; index++) {
			nodes = step(nodes, index, data[index] & 0xFF);
		}
		PathNode best = Collections.min(nodes, new Comparator<PathNode>() {
			@Override
			public int compare(PathNode a, PathNode b) {
				return a.getBits() - b.getBits();
			}
		});
		return best.encode(data);
	}

	private static Collection<PathNode> step(Collection<PathNode> nodes, int index, int ch) {
		Collection<PathNode> result = new LinkedList<PathNode>();
		for (PathNode node : nodes) {
			boolean inCurrentMode = Tables.CHAR_MAP[node.getMode()][ch] > 0;
			PathNode closed = null;
			for (int mode = Tables.UPPER; mode <= Tables.PUNCT; mode++) {
				int code = Tables.CHAR_MAP[mode][ch];
				if (code == 0) {
					continue;
				}
				if (closed == null) {
					closed = node.closeRun(index);
				}
				// Latching away is only worth trying when the current mode lacks the character,
				// except into DIGIT, whose 4-bit codes may pay off later.
				if (!inCurrentMode || mode == node.getMode() || mode == Tables.DIGIT) {
					result.add(closed.withCopy(mode, code));
				}
				if (!inCurrentMode && Tables.CODE_TABLE[node.getMode()][mode] >= 0) {
					result.add(closed.withDistance(mode, code));
				}
			}
			// Bytes no mode holds, and bytes after an open run, may go into a byte run.
			if (node.getBytes() > 0 || !inCurrentMode) {
				result.add(node.addSymbol(index));
			}
		}
		return prune(result);
	}

	private static Collection<PathNode> prune(Collection<PathNode> nodes) {
		Collection<PathNode> kept = new LinkedList<PathNode>();
		for (PathNode node : nodes) {
			boolean add = true;
			for (Iterator<PathNode> it = kept.iterator(); it.hasNext(); ) {
				PathNode other = it.next();
				if (other.fitsWithin(node)) {
					add = false;
					break;
				}
				if (node.fitsWithin(other)) {
					it.remove();
				}
			}
			if (add) {
				kept.add(node);
			}
		}
		return kept;
	}
}
