/*
 * Builds four int arrays indexed by enum ordinal. CustomMode LIGHT and LetterBoxMode WHITE map to
 * 1, and DARK and BLACK map to 2. Any other constant keeps the default 0.
 */
package app.appearance;

import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.domain.model.state.LetterBoxMode;

// Ordinal-to-case tables used by switches over the mode enums.
public final class ModeSwitchMaps {

    /**
     * Each array is sized by values().length, so the ordinal of every constant is a valid index.
     */
    public static final int[] customModeFirst = new int[CustomMode.values().length];
    public static final int[] letterBoxModeFirst;
    public static final int[] customModeSecond;
    public static final int[] letterBoxModeSecond;

    static {
        // The locals light, dark, white and black are reused to fill the second pair of tables,
        // which get the same values as the first pair.
        CustomMode light = CustomMode.LIGHT;
        customModeFirst[light.ordinal()] = 1;
        CustomMode dark = CustomMode.DARK;
        customModeFirst[dark.ordinal()] = 2;
        letterBoxModeFirst = new int[LetterBoxMode.values().length];
        LetterBoxMode white = LetterBoxMode.WHITE;
        letterBoxModeFirst[white.ordinal()] = 1;
        LetterBoxMode black = LetterBoxMode.BLACK;
        letterBoxModeFirst[black.ordinal()] = 2;
        customModeSecond = new int[CustomMode.values().length];
        customModeSecond[light.ordinal()] = 1;
        customModeSecond[dark.ordinal()] = 2;
        letterBoxModeSecond = new int[LetterBoxMode.values().length];
        letterBoxModeSecond[white.ordinal()] = 1;
        letterBoxModeSecond[black.ordinal()] = 2;
    }
}
