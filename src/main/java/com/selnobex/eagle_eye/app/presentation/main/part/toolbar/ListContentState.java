package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

/** What the explorer list holds, as the toolbar and the home presenter see it. */
public enum ListContentState {
    NORMAL,
    ONLY_FOLDERS,
    EMPTY
}
