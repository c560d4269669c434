/*
 * Holds one table indexed by CybeRexRestoreItem.Type ordinal, filled once at class initialisation,
 * where FILE, FOLDER, HEADER_FILE and HEADER_FOLDER read 1 to 4 in that order. The array is sized
 * from values(), so any other constant reads 0.
 */
package app.cyberex.picker;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;

// Ordinal lookup table for switches over CybeRexRestoreItem.Type.
public final class CybeRexRestoreTypeSwitchMap {
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type = new int[CybeRexRestoreItem.Type.values().length];

    static {
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type[CybeRexRestoreItem.Type.FILE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type[CybeRexRestoreItem.Type.FOLDER.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type[CybeRexRestoreItem.Type.HEADER_FILE.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$domain$model$entities$CybeRexRestoreItem$Type[CybeRexRestoreItem.Type.HEADER_FOLDER.ordinal()] = 4;
    }
}
