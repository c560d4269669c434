/*
 * Builds four lookup tables once, in the static initializer, each indexed by an enum constant's
 * ordinal and holding a fixed case number starting at 1. The two placement tables give matching
 * numbers to same-named constants, and so do the two background tables, so code switching on
 * either the widget enum or the state enum can share case numbers. Any constant not listed keeps
 * the array default 0.
 */
package app.telrafen;

import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexPhotoNameState;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelBackgroundWidget.BackgroundStyles.Background;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelPlacementWidget;

/**
 * Ordinal lookup tables for switches over label placements and label background types.
 */
public final class LabelPlacementSwitchMap {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index. Only this table is
     * created at its declaration; the other three are created in the static block.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelPlacementWidget$Placement = new int[LabelPlacementWidget.Placement.values().length];
    /**
     * Declared without a value, so the static block below must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$Placement;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelBackgroundWidget$Background$Type;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$BackgroundType;

    static {
        // Because the table is keyed by ordinal, the stored value stays fixed when constants move:
        // TOP_LEFT maps to 2 whether its ordinal is 0 or 3, since only the index changes.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelPlacementWidget$Placement[LabelPlacementWidget.Placement.TOP_RIGHT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelPlacementWidget$Placement[LabelPlacementWidget.Placement.TOP_LEFT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelPlacementWidget$Placement[LabelPlacementWidget.Placement.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelPlacementWidget$Placement[LabelPlacementWidget.Placement.BOTTOM_RIGHT.ordinal()] = 4;
        // Each remaining array has to be allocated before its entries are written, so the
        // allocation comes ahead of its four stores.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$Placement = new int[CybeRexPhotoNameState.Placement.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$Placement[CybeRexPhotoNameState.Placement.TOP_RIGHT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$Placement[CybeRexPhotoNameState.Placement.TOP_LEFT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$Placement[CybeRexPhotoNameState.Placement.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$Placement[CybeRexPhotoNameState.Placement.BOTTOM_RIGHT.ordinal()] = 4;
        // Background values run 1 to 3 (OPAQUE 1, TRANSPARENT 2, NONE 3), the same numbers the
        // state BackgroundType table below uses.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelBackgroundWidget$Background$Type = new int[Background.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelBackgroundWidget$Background$Type[Background.OPAQUE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelBackgroundWidget$Background$Type[Background.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$widget$LabelBackgroundWidget$Background$Type[Background.NONE.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$BackgroundType = new int[CybeRexPhotoNameState.BackgroundType.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$BackgroundType[CybeRexPhotoNameState.BackgroundType.OPAQUE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$BackgroundType[CybeRexPhotoNameState.BackgroundType.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$proofsheetstate$CybeRexPhotoNameState$BackgroundType[CybeRexPhotoNameState.BackgroundType.NONE.ordinal()] = 3;
    }
}
