/*
 * Builds two identical int tables, each sized to the number of CustomMode constants. In each one,
 * LIGHT's ordinal maps to 1 and DARK's maps to 2, and every other ordinal keeps Java's default 0.
 */
package app.delegates;

import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;

/**
 * Lookup tables from {@link CustomMode} ordinals to switch cases.
 */
public final class CustomModeSwitchMap {
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode = new int[CustomMode.values().length];
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode$;

    static {
        CustomMode mode = CustomMode.LIGHT;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode[mode.ordinal()] = 1;
        CustomMode mode1 = CustomMode.DARK;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode[mode1.ordinal()] = 2;
        // The second table is final but not initialised at its declaration, so it must be created
        // here before its entries are written.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode$ = new int[CustomMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode$[mode.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CustomMode$[mode1.ordinal()] = 2;
    }
}
