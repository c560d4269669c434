/*
 * Package-private view contract that adds setRightItems to the shared toolbar view interface.
 */
package app.sharing.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;

import java.util.List;

interface ToolbarView extends com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView {
    void setRightItems(List<ToolbarConfig> items);
}
