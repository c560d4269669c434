package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import y1.a_2;

/**
 * It has no body because CloneInfoView declares no methods.
 */
public class CloneInfoViewImpl extends a_2<CloneInfoView> implements CloneInfoView {
}
