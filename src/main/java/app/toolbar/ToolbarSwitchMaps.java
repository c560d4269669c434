/*
 * Holds two static int arrays that turn an enum constant's ordinal() into a small case number,
 * both filled once when the class is initialized.
 */
package app.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode;

// Ordinal lookup tables for switches over CybeRexRestoreMode and ToolbarIcon
public final class ToolbarSwitchMaps
{
    /**
     * Sized by CybeRexPickerMode.values().length; RESTORE gets 1, DELETE gets 2, and any other
     * constant stays 0.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode
            = new int[CybeRexPickerMode.values().length];
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$toolbar$ToolbarIcon;

    static
    {
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode[CybeRexPickerMode.RESTORE.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$proofsheetrestore$CybeRexRestoreMode[CybeRexPickerMode.DELETE.ordinal()] = 2;
        // The second array is created here, inside the static block, after the first is filled;
        // BACK, CROSS and MENU get 1, 2 and 3, others 0.
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$toolbar$ToolbarIcon = new int[ToolbarIcon.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$toolbar$ToolbarIcon[ToolbarIcon.BACK.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$toolbar$ToolbarIcon[ToolbarIcon.CROSS.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$common$android$toolbar$ToolbarIcon[ToolbarIcon.MENU.ordinal()] = 3;
    }
}
