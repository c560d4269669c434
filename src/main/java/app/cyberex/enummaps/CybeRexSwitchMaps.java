/*
 * Builds twelve fixed lookup tables that turn an enum constant's ordinal into a small case number,
 * one per proof-sheet enum: six for the nested enums of CybeRexBackupDto and six for the matching
 * nested enums of CybeRex. Each table is sized by its enum's values().length and filled in the
 * static initializer, so it is complete once the class is initialized and needs no calls or setup.
 * Reading table[constant.ordinal()] gives the number, which stays the same even if the enum's
 * declaration order changes. Paired tables give same-named constants the same number; for example,
 * BOTTOM_LEFT is 4 in all four placement tables.
 */
package app.cyberex.enummaps;

import com.selnobex.eagle_eye.cyberex.model.CybeRex;

import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupDto;

/**
 * Switch maps (enum ordinal to case index) for the proof sheet enums:
 * template orientation, photo name placement and background type,
 * event name placement, text style and background type.
 */
public final class CybeRexSwitchMaps {
    /**
     * Only this table is created in its declaration; static initializers run in textual order, so
     * the array already exists when the static block writes its PORTRAIT and LANDSCAPE slots.
     */
    public static final int[] $SwitchMap$sheetentity$TemplateEntity$Orientation = new int[CybeRexBackupDto.Template.Orientation.values().length];
    /**
     * The other tables are blank finals, so each must be assigned exactly once in the static block
     * below or the class will not compile.
     */
    public static final int[] $SwitchMap$sheetentity$PhotoNameEntity$Placement;
    public static final int[] $SwitchMap$sheetentity$PhotoNameEntity$BackgroundType;
    public static final int[] $SwitchMap$sheetentity$EventNameEntity$Placement;
    public static final int[] $SwitchMap$sheetentity$EventNameEntity$TextStyle;
    /**
     * Tables from here to the end key on the CybeRex enums, not the backup DTO ones; a CybeRex
     * ordinal must index a CybeRex table, because used on the DTO table it returns whatever number
     * sits at that slot there.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$Template$Orientation;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$Placement;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$BackgroundType;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$Placement;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$TextStyle;
    /**
     * Declared last but still assigned inside the block; only the single assignment matters, not
     * where the field is declared.
     */
    public static final int[] $SwitchMap$sheetentity$EventNameEntity$BackgroundType;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$BackgroundType;

    static {
        // Worked example: if Orientation declares PORTRAIT then LANDSCAPE, ordinals 0 and 1 give
        // {1, 2}; declared in reverse, the array becomes {2, 1}, and a lookup for PORTRAIT still
        // yields 1.
        $SwitchMap$sheetentity$TemplateEntity$Orientation[CybeRexBackupDto.Template.Orientation.PORTRAIT.ordinal()] = 1;
        $SwitchMap$sheetentity$TemplateEntity$Orientation[CybeRexBackupDto.Template.Orientation.LANDSCAPE.ordinal()] = 2;
        // Each table must be allocated before its slots are written, because reading a blank final
        // by simple name before it is assigned does not compile. Calling values() here also
        // initializes the enum class itself.
        $SwitchMap$sheetentity$PhotoNameEntity$Placement = new int[CybeRexBackupDto.PhotoName.Placement.values().length];
        // Placements are numbered clockwise from the top left: TOP_LEFT 1, TOP_RIGHT 2,
        // BOTTOM_RIGHT 3, BOTTOM_LEFT 4. The watermark tables use a different order, so the same
        // number there does not mean the same corner.
        $SwitchMap$sheetentity$PhotoNameEntity$Placement[CybeRexBackupDto.PhotoName.Placement.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$sheetentity$PhotoNameEntity$Placement[CybeRexBackupDto.PhotoName.Placement.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$sheetentity$PhotoNameEntity$Placement[CybeRexBackupDto.PhotoName.Placement.BOTTOM_RIGHT.ordinal()] = 3;
        $SwitchMap$sheetentity$PhotoNameEntity$Placement[CybeRexBackupDto.PhotoName.Placement.BOTTOM_LEFT.ordinal()] = 4;
        // A table has one slot per constant, and any constant not assigned here keeps Java's
        // default 0, which matches no case number; a constant later added to the enum reads as 0
        // until a line is added for it.
        $SwitchMap$sheetentity$PhotoNameEntity$BackgroundType = new int[CybeRexBackupDto.PhotoName.BackgroundType.values().length];
        // Background types are numbered OPAQUE 1, TRANSPARENT 2, NONE 3; the event-name background
        // tables at the end of this block use the same numbers.
        $SwitchMap$sheetentity$PhotoNameEntity$BackgroundType[CybeRexBackupDto.PhotoName.BackgroundType.OPAQUE.ordinal()] = 1;
        $SwitchMap$sheetentity$PhotoNameEntity$BackgroundType[CybeRexBackupDto.PhotoName.BackgroundType.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$sheetentity$PhotoNameEntity$BackgroundType[CybeRexBackupDto.PhotoName.BackgroundType.NONE.ordinal()] = 3;
        $SwitchMap$sheetentity$EventNameEntity$Placement = new int[CybeRexBackupDto.EventName.Placement.values().length];
        $SwitchMap$sheetentity$EventNameEntity$Placement[CybeRexBackupDto.EventName.Placement.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$sheetentity$EventNameEntity$Placement[CybeRexBackupDto.EventName.Placement.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$sheetentity$EventNameEntity$Placement[CybeRexBackupDto.EventName.Placement.BOTTOM_RIGHT.ordinal()] = 3;
        $SwitchMap$sheetentity$EventNameEntity$Placement[CybeRexBackupDto.EventName.Placement.BOTTOM_LEFT.ordinal()] = 4;
        $SwitchMap$sheetentity$EventNameEntity$TextStyle = new int[CybeRexBackupDto.EventName.TextStyle.values().length];
        // Text styles run REGULAR 1, ITALIC 2, BOLD 3, BOLD_ITALIC 4, with the same numbering in
        // the CybeRex text-style table.
        $SwitchMap$sheetentity$EventNameEntity$TextStyle[CybeRexBackupDto.EventName.TextStyle.REGULAR.ordinal()] = 1;
        $SwitchMap$sheetentity$EventNameEntity$TextStyle[CybeRexBackupDto.EventName.TextStyle.ITALIC.ordinal()] = 2;
        $SwitchMap$sheetentity$EventNameEntity$TextStyle[CybeRexBackupDto.EventName.TextStyle.BOLD.ordinal()] = 3;
        $SwitchMap$sheetentity$EventNameEntity$TextStyle[CybeRexBackupDto.EventName.TextStyle.BOLD_ITALIC.ordinal()] = 4;
        // The order in which tables are built does not matter, since each one reads only its own
        // enum.
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$Template$Orientation = new int[CybeRex.Template.Orientation.values().length];
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$Template$Orientation[CybeRex.Template.Orientation.PORTRAIT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$Template$Orientation[CybeRex.Template.Orientation.LANDSCAPE.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$Placement = new int[CybeRex.PhotoName.Placement.values().length];
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$Placement[CybeRex.PhotoName.Placement.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$Placement[CybeRex.PhotoName.Placement.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$Placement[CybeRex.PhotoName.Placement.BOTTOM_RIGHT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$Placement[CybeRex.PhotoName.Placement.BOTTOM_LEFT.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$BackgroundType = new int[CybeRex.PhotoName.BackgroundType.values().length];
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$BackgroundType[CybeRex.PhotoName.BackgroundType.OPAQUE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$BackgroundType[CybeRex.PhotoName.BackgroundType.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$PhotoName$BackgroundType[CybeRex.PhotoName.BackgroundType.NONE.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$Placement = new int[CybeRex.EventName.Placement.values().length];
        // Event-name placements repeat the clockwise numbering of the photo-name placements.
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$Placement[CybeRex.EventName.Placement.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$Placement[CybeRex.EventName.Placement.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$Placement[CybeRex.EventName.Placement.BOTTOM_RIGHT.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$Placement[CybeRex.EventName.Placement.BOTTOM_LEFT.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$TextStyle = new int[CybeRex.EventName.TextStyle.values().length];
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$TextStyle[CybeRex.EventName.TextStyle.REGULAR.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$TextStyle[CybeRex.EventName.TextStyle.ITALIC.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$TextStyle[CybeRex.EventName.TextStyle.BOLD.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$TextStyle[CybeRex.EventName.TextStyle.BOLD_ITALIC.ordinal()] = 4;
        // The event-name background tables are built last, but they are already filled by the time
        // class initialization finishes and any table can be read.
        $SwitchMap$sheetentity$EventNameEntity$BackgroundType = new int[CybeRexBackupDto.EventName.BackgroundType.values().length];
        $SwitchMap$sheetentity$EventNameEntity$BackgroundType[CybeRexBackupDto.EventName.BackgroundType.OPAQUE.ordinal()] = 1;
        $SwitchMap$sheetentity$EventNameEntity$BackgroundType[CybeRexBackupDto.EventName.BackgroundType.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$sheetentity$EventNameEntity$BackgroundType[CybeRexBackupDto.EventName.BackgroundType.NONE.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$BackgroundType = new int[CybeRex.EventName.BackgroundType.values().length];
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$BackgroundType[CybeRex.EventName.BackgroundType.OPAQUE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$BackgroundType[CybeRex.EventName.BackgroundType.TRANSPARENT.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$cyberex$model$CybeRex$EventName$BackgroundType[CybeRex.EventName.BackgroundType.NONE.ordinal()] = 3;
    }
}
