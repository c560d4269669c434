/*
 * Builds int tables indexed by enum ordinal once, during class initialisation, turning a constant
 * into a small case number for switch statements. Seven tables cover CybeRexPickerMode and each
 * maps RESTORE to 1 and DELETE to 2; one covers CybeRexRestoreItem.Type and one covers
 * CybeRexBackupType. Every array is sized from its enum's values(), so a constant with no entry
 * reads 0 and any constant of that enum indexes within bounds.
 */
package app.cyberex.picker;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode;

// Ordinal lookup tables for switches over the proof sheet enums.
public final class CybeRexSwitchMaps {
    /**
     * Only this table is allocated at its declaration; the other eight are blank finals that the
     * static block must assign exactly once, as Java requires.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode = new int[CybeRexPickerMode.values().length];
    /**
     * Holds the same RESTORE and DELETE entries as the table above but is a separate array, so
     * writing to one leaves the other unchanged.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$;
    /**
     * This table maps only FILE and FOLDER. HEADER_FILE and HEADER_FOLDER stay 0 here, unlike in
     * CybeRexRestoreTypeSwitchMap.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type;
    /**
     * Indexed by CybeRexBackupType ordinal and filled further down the static block.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType;
    /**
     * This field and the next four each get their own RESTORE/DELETE array, built the same way as
     * the first two.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$;
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$$;

    static {
        // restore and delete are read once and reused as the index for all seven mode tables.
        CybeRexPickerMode restore = CybeRexPickerMode.RESTORE;
        // A switch reads table[mode.ordinal()], where RESTORE gives 1, DELETE gives 2 and any
        // other CybeRexPickerMode constant gives 0, the default int.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode[restore.ordinal()] = 1;
        CybeRexPickerMode delete = CybeRexPickerMode.DELETE;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode[delete.ordinal()] = 2;
        // Each array is allocated just before its slots are written; writing into a blank final
        // that is still unassigned would not compile.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$ = new int[CybeRexPickerMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$[restore.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$[delete.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type = new int[CybeRexRestoreItem.Type.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type[CybeRexRestoreItem.Type.FILE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type[CybeRexRestoreItem.Type.FOLDER.ordinal()] = 2;
        // GOOGLE_DRIVE, DROPBOX and ONEDRIVE map to 1, 2 and 3. Any other CybeRexBackupType
        // constant stays 0.
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType = new int[CybeRexBackupType.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType[CybeRexBackupType.GOOGLE_DRIVE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType[CybeRexBackupType.DROPBOX.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType[CybeRexBackupType.ONEDRIVE.ordinal()] = 3;
        // The remaining mode tables repeat the same two writes into fresh arrays.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$ = new int[CybeRexPickerMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$[restore.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$[delete.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$ = new int[CybeRexPickerMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$[restore.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$[delete.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$ = new int[CybeRexPickerMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$[restore.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$[delete.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$ = new int[CybeRexPickerMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$[restore.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$[delete.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$$ = new int[CybeRexPickerMode.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$$[restore.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode$$$$$$[delete.ordinal()] = 2;
    }
}
