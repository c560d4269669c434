/*
 * Builds three ordinal-indexed lookup tables in the static initializer, mapping constants of
 * FileChangeDto.Type, ExplorerSheetAction and ExplorerItem.FileType to fixed case numbers starting
 * at 1, so the numbers don't depend on declaration order. Any constant not assigned reads 0.
 */
package app.viewer;

import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetAction;

/**
 * Ordinal lookup tables for switches over file change types, sheet actions and file types.
 */
public final class FileChangeSwitchMap {
    /**
     * Only this table is allocated at its declaration; the other two have no initializer and are
     * set once in the static block.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$dto$FileChangeDto$Type = new int[FileChangeDto.Type.values().length];
    /**
     * Despite its name, this table is sized and indexed by ExplorerSheetAction.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$ExplorerItem$FileType;

    static {
        // Type numbers are ROTATE 1, RENAME 2, OTHER 3 and LOCK_STATE 4; for example, the entry at
        // RENAME.ordinal() reads 2.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$dto$FileChangeDto$Type[FileChangeDto.Type.ROTATE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$dto$FileChangeDto$Type[FileChangeDto.Type.RENAME.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$dto$FileChangeDto$Type[FileChangeDto.Type.OTHER.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$dto$FileChangeDto$Type[FileChangeDto.Type.LOCK_STATE.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction = new int[ExplorerSheetAction.values().length];
        // The seven actions map to 1 through 7 in listed order, from OPEN_IN 1 up to DELETE 7.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.OPEN_IN.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.SHARE.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.MOVE.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.COPY.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.INFO.ordinal()] = 5;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.ROTATE.ordinal()] = 6;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$main$part$sheet$SheetAction[ExplorerSheetAction.DELETE.ordinal()] = 7;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$ExplorerItem$FileType = new int[ExplorerItem.FileType.values().length];
        // File types map as IMAGE 1, VIDEO 2, PROOF_SHEET 3.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$ExplorerItem$FileType[ExplorerItem.FileType.IMAGE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$ExplorerItem$FileType[ExplorerItem.FileType.VIDEO.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$ExplorerItem$FileType[ExplorerItem.FileType.PROOF_SHEET.ordinal()] = 3;
    }
}
