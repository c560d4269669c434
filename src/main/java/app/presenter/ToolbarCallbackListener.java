package app.presenter;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;

/**
 * A presenter told about taps on the toolbar's right items (ToolbarCallbackBinder).
 */
public interface ToolbarCallbackListener {

    default void onRightItemClick(ToolbarConfig.ToolbarMenuType type) {
    }
}
