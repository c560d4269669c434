/*
 * Maps enum ordinals to small case numbers that switch statements can use. Each table is sized to
 * its enum's value count and filled once in the static initializer. HUMMINGBIRD, LOCAL, PHOTOS and
 * SAVED_FILES map to 1 through 4, and portrait and landscape map to 1 and 2. Any constant not
 * listed keeps the int default of 0.
 */
package valvano;

import com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager;
import com.selnobex.eagle_eye.app.presentation.upload.UploadSource;

/**
 * Ordinal lookup tables used by switches over upload locations and screen orientations.
 */
public final class UploadOrientationSwitchMap {

    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$presentation$upload$UploadLocation =
            new int[UploadSource.values().length];

    /**
     * Declared final without an initializer because the static block below assigns it exactly
     * once.
     */
    public static final int[] $SwitchMap$com$seagate$eagle_eye$app$data$android$system$AndroidOrientationManager$Orientation;

    static {
        $SwitchMap$com$seagate$eagle_eye$app$presentation$upload$UploadLocation[UploadSource.HUMMINGBIRD.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$upload$UploadLocation[UploadSource.LOCAL.ordinal()] = 2;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$upload$UploadLocation[UploadSource.PHOTOS.ordinal()] = 3;
        $SwitchMap$com$seagate$eagle_eye$app$presentation$upload$UploadLocation[UploadSource.SAVED_FILES.ordinal()] = 4;
        $SwitchMap$com$seagate$eagle_eye$app$data$android$system$AndroidOrientationManager$Orientation =
                new int[AndroidOrientationManager.Orientation.values().length];
        $SwitchMap$com$seagate$eagle_eye$app$data$android$system$AndroidOrientationManager$Orientation[AndroidOrientationManager.Orientation.ORIENTATION_PORTRAIT.ordinal()] = 1;
        $SwitchMap$com$seagate$eagle_eye$app$data$android$system$AndroidOrientationManager$Orientation[AndroidOrientationManager.Orientation.ORIENTATION_LANDSCAPE.ordinal()] = 2;
    }

}
