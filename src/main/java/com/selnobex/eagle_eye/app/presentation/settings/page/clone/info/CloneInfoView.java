package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import app.registry.i_2;

/**
 * Declares no calls of its own beyond i_2.
 */
interface CloneInfoView extends i_2 {
}
