/*
 * Toolbar contract that adds copy, move and save controls to ToolbarView: enable/disable pairs for
 * copy, move and save, plus show/hide for save.
 */
package app.fileoperations;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarView;

public interface FileOperationsToolbarView extends ToolbarView {

    void enableCopy();

    void disableCopy();

    void enableMove();

    void disableMove();

    void showSave();

    void hideSave();

    void enableSave();

    void disableSave();
}
