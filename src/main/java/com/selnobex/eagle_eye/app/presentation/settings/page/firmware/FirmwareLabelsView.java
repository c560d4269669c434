/*
 * Declares what the firmware labels presenter can ask of its screen: navigation back or to the
 * launcher, showing labels and checked ids, URL and IP-mode fields with their histories, three
 * validation errors, and a confirmation dialog taking onOkClicked.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import bo.a_2;

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

import java.util.List;
import java.util.Set;
import moxy.MvpView;


interface FirmwareLabelsView extends MvpView {
    void back();

    void showLabels(List<FirmwareLabelDto> labels);

    void showUpdateServerUrl(String currentUrl, List<String> history);

    void showAppUpdateServerUrl(String url, List<String> history);

    void showAppUpdateUrlError();

    void showIpMode(boolean ipMode, String ipUrl);

    void updateCheckedLabels(Set<String> checkedLabels);

    void showUrlError();

    void showFakeIpError();

    void showConfirmDialog(a_2 onOkClicked);

    void openLauncherScreen();
}
