package codec.lz;

import java.util.Arrays;

/**
 * The five character modes and their codes. A mode's characters have 5-bit codes, except DIGIT's,
 * which have 4-bit codes. A latch switches the mode until the next latch; a shift applies to one
 * character only.
 */
final class Tables {
	static final int UPPER = 0;
	static final int LOWER = 1;
	static final int DIGIT = 2;
	static final int MIXED = 3;
	static final int PUNCT = 4;

	static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

	/**
	 * SWITCH_TABLE[from][to]: the codes that latch from one mode to another, packed with their
	 * total bit length in the bits above the low 16.
	 */
	static final int[][] SWITCH_TABLE = {
			{0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
			{(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
			{(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29,
					(14 << 16) + (14 << 10) + (29 << 5) + 30},
			{(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
			{(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30, (10 << 16) + (31 << 5) + 29, 0},
	};

	/** CODE_TABLE[from][to]: the code that shifts one character into another mode, or -1 if none. */
	static final int[][] CODE_TABLE = new int[5][5];

	/** CHAR_MAP[mode][byte]: the character's code in that mode, or 0 if the mode lacks it. */
	static final int[][] CHAR_MAP = new int[5][256];

	static {
		for (int[] row : CODE_TABLE) {
			Arrays.fill(row, -1);
		}
		CODE_TABLE[UPPER][PUNCT] = 0;
		CODE_TABLE[LOWER][PUNCT] = 0;
		CODE_TABLE[LOWER][UPPER] = 28;
		CODE_TABLE[MIXED][PUNCT] = 0;
		CODE_TABLE[DIGIT][PUNCT] = 0;
		CODE_TABLE[DIGIT][UPPER] = 15;

		CHAR_MAP[UPPER][' '] = 1;
		CHAR_MAP[LOWER][' '] = 1;
		CHAR_MAP[DIGIT][' '] = 1;
		for (int c = 0; c < 26; c++) {
			CHAR_MAP[UPPER]['A' + c] = c + 2;
			CHAR_MAP[LOWER]['a' + c] = c + 2;
		}
		for (int c = 0; c < 10; c++) {
			CHAR_MAP[DIGIT]['0' + c] = c + 2;
		}
		CHAR_MAP[DIGIT][','] = 12;
		CHAR_MAP[DIGIT]['.'] = 13;
		String mixed = " \1\2\3\4\5\6\7\b\t\n\13\f\r\33\34\35\36\37@\\^_`|~\177";
		for (int i = 0; i < mixed.length(); i++) {
			CHAR_MAP[MIXED][mixed.charAt(i)] = i + 1;
		}
		// Codes 2 to 5 of PUNCT stand for the pairs CR LF, ". ", ", " and ": ".
		String punct = "\r\0\0\0\0!\"#$%&'()*+,-./:;<=>?[]{}";
		for (int i = 0; i < punct.length(); i++) {
			if (punct.charAt(i) != 0) {
				CHAR_MAP[PUNCT][punct.charAt(i)] = i + 1;
			}
		}
	}

	private Tables() {
	}
}
