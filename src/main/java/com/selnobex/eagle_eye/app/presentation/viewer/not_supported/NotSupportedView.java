/*
 * View contract for the unsupported-file screen: it adds showUnsupportedFile to FileActionsView,
 * redeclares showProperties, and gives three inherited callbacks empty defaults so implementers
 * need not provide them.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import viewer.FileActionsView;

interface NotSupportedView extends FileActionsView {
    @Override
    void showProperties(ExplorerItem file);

    void showUnsupportedFile(ExplorerItem file);

    // This screen has no details pane, loading state or proof-sheet editor.
    @Override
    default void showFileDetails(ExplorerItem fileDetail) {
    }

    @Override
    default void setLoading(boolean loading) {
    }

    @Override
    default void openCybeRex(CybeRexExplorerItem item) {
    }
}
