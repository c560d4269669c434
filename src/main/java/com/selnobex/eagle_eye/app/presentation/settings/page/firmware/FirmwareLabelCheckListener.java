/*
 * Receives a firmware label together with whether it is now checked.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

public interface FirmwareLabelCheckListener {

    void onLabelChecked(FirmwareLabelDto label, boolean isChecked);
}
