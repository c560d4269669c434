/*
 * Names the actions a bottom sheet option can carry to the presenter.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

public enum ExplorerSheetAction {
    OPEN_IN, SHARE, SOCIAL_MEDIA, MAKE_FOR_OFFLINE, MOVE, COPY, INFO, RENAME, ROTATE, DELETE, PROOF_SHEET_EDIT, MORE
}
