package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

/**
 * What the file list shows, for the toolbar to choose its actions.
 */
public enum ListContentState {
    NORMAL,
    ONLY_FOLDERS,
    EMPTY
}
