/*
 * Holds two lookup tables that turn the ordinal of a watermark position into a case number from 1
 * to 5: one for CybeRexBackupDto.Watermark.Position and one for WatermarkDto.Position. Both are
 * filled once during class initialization and use the same numbering, so same-named positions give
 * the same number.
 */
package app.cyberex.enummaps;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupDto;

/**
 * Switch maps (enum ordinal to case index) for the watermark positions of
 * WatermarkEntity and WatermarkDto.
 */
public final class WatermarkDtoSwitchMaps {
    /**
     * Created in its declaration, so it exists before the static block writes into it; the second
     * table is a blank final assigned once in the block.
     */
    public static final int[] $SwitchMap$watermarkentity$WatermarkEntity$Position = new int[CybeRexBackupDto.Watermark.Position.values().length];
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position;

    static {
        // Numbering runs TOP_LEFT 1, TOP_RIGHT 2, BOTTOM_LEFT 3, BOTTOM_RIGHT 4, CENTER 5. If
        // CENTER were declared first, its ordinal would be 0 and slot 0 would hold 5.
        $SwitchMap$watermarkentity$WatermarkEntity$Position[CybeRexBackupDto.Watermark.Position.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$watermarkentity$WatermarkEntity$Position[CybeRexBackupDto.Watermark.Position.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$watermarkentity$WatermarkEntity$Position[CybeRexBackupDto.Watermark.Position.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$watermarkentity$WatermarkEntity$Position[CybeRexBackupDto.Watermark.Position.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$watermarkentity$WatermarkEntity$Position[CybeRexBackupDto.Watermark.Position.CENTER.ordinal()] = 5;
        // Same numbers as in WatermarkSwitchMaps but a separate array, so a change to one must be
        // copied into the other to keep them in step.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position = new int[WatermarkDto.Position.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.CENTER.ordinal()] = 5;
    }
}
