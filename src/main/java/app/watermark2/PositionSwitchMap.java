/*
 * Translates enum ordinals into fixed case numbers 1 to 5, for use in switch statements. Constants
 * that are not assigned read 0. The two tables order the shared constants differently: CENTER is 5
 * in PLACEMENT_POSITIONS but 3 in WATERMARK_POSITIONS.
 */
package app.watermark2;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter.Companion.Placement;

/**
 * Ordinal lookup tables for switches over placement and watermark positions.
 */
public final class PositionSwitchMap {
    /**
     * Example: PLACEMENT_POSITIONS[Placement.BOTTOM_LEFT.ordinal()] is 3.
     */
    public static final int[] PLACEMENT_POSITIONS = new int[Placement.values().length];
    public static final int[] WATERMARK_POSITIONS;

    static {
        PLACEMENT_POSITIONS[Placement.TOP_LEFT.ordinal()] = 1;
        PLACEMENT_POSITIONS[Placement.TOP_RIGHT.ordinal()] = 2;
        PLACEMENT_POSITIONS[Placement.BOTTOM_LEFT.ordinal()] = 3;
        PLACEMENT_POSITIONS[Placement.BOTTOM_RIGHT.ordinal()] = 4;
        PLACEMENT_POSITIONS[Placement.CENTER.ordinal()] = 5;
        // Example: WATERMARK_POSITIONS[WatermarkDto.Position.BOTTOM_LEFT.ordinal()] is 4.
        WATERMARK_POSITIONS = new int[WatermarkDto.Position.values().length];
        WATERMARK_POSITIONS[WatermarkDto.Position.TOP_LEFT.ordinal()] = 1;
        WATERMARK_POSITIONS[WatermarkDto.Position.TOP_RIGHT.ordinal()] = 2;
        WATERMARK_POSITIONS[WatermarkDto.Position.CENTER.ordinal()] = 3;
        WATERMARK_POSITIONS[WatermarkDto.Position.BOTTOM_LEFT.ordinal()] = 4;
        WATERMARK_POSITIONS[WatermarkDto.Position.BOTTOM_RIGHT.ordinal()] = 5;
    }
}
