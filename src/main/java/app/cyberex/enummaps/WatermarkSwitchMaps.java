/*
 * Holds two lookup tables that turn the ordinal of a watermark position into a case number from 1
 * to 5: one for WatermarkDto.Position and one for CybeRexWatermark.Position. Both are filled once
 * during class initialization with matching numbers, so a position can be found in either table
 * and read as the same case.
 */
package app.cyberex.enummaps;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark;

/**
 * Switch maps (enum ordinal to case index) for the watermark positions of
 * WatermarkDto and CybeRexWatermark.
 */
public final class WatermarkSwitchMaps {
    /**
     * Created in its declaration, which runs before the static block, so the writes below have an
     * array to fill.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position = new int[WatermarkDto.Position.values().length];
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position;

    static {
        // Top row left to right, then bottom row, then CENTER: 1 to 5. Any constant not listed
        // here stays 0, which matches none of these numbers.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$database$WatermarkDto$Position[WatermarkDto.Position.CENTER.ordinal()] = 5;
        // CybeRexWatermark reuses the WatermarkDto numbering in its own array, because the two
        // enums' ordinals may differ.
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position = new int[CybeRexWatermark.Position.values().length];
        // Example: TOP_LEFT gives 1 here and in the WatermarkDto table even if the two enums
        // declare it at different ordinals.
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position[CybeRexWatermark.Position.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position[CybeRexWatermark.Position.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position[CybeRexWatermark.Position.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position[CybeRexWatermark.Position.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRexWatermark$Position[CybeRexWatermark.Position.CENTER.ordinal()] = 5;
    }
}
