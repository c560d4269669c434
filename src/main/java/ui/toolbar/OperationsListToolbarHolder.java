/*
 * Toolbar for the operations list: it sets the title from resources and a cross as the left icon,
 * and any navigation tap, whichever icon, acts as a back press on the activity.
 */
package ui.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.base.ui.BaseActivity;

public class OperationsListToolbarHolder extends BaseToolbarHolder {

    public OperationsListToolbarHolder(BaseActivity activity) {
        super(activity);
        setTitle(activity.getString(R.string.operations_list_title));
        setLeftToggleState(ToolbarIcon.CROSS);
    }

    @Override
    protected void onNavigationClick(ToolbarIcon icon) {
        getActivity().onBackPressed();
    }
}
