/*
 * View contract for the settings toolbar. It extends the base ToolbarView with one call that
 * replaces the right-side menu configs.
 */
package settings;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView;

import java.util.List;

interface SettingsToolbarView extends ToolbarView {

    void changeRightItems(List<ToolbarConfig> items);
}
