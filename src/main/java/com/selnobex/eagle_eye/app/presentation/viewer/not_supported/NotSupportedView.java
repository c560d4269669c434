package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import viewer.FileActionsView;

/**
 * View contract for the unsupported-file screen. Both methods receive the file the presenter
 * holds.
 */
interface NotSupportedView extends FileActionsView {
    @Override
    void showProperties(ExplorerItem file);

    void showUnsupportedFile(ExplorerItem file);
}
