/*
 * Queries the upgrade server for firmware labels and for an update matching a device. Labels come
 * back as a list, empty when the response carries no data, and can be passed to checkForUpdate. It
 * folds them into the request path and turns each raw response into an error, b_2.a() when no
 * usable update exists, or b_2.c with the response.
 */
package app.api;

import com.google.common.base.Joiner;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.upgrade_api.FirmwareLabelsResponse;
import com.selnobex.eagle_eye.app.data.network.response.upgrade_api.UpgradeResponse;
import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

import h6.b_2;

import java.util.Collections;
import java.util.List;

import tn.h_2;
import tn.m_2;

import xn.Observable;

public class FirmwareUpgradeRepository {
    private UpgradeApi api;

    public FirmwareUpgradeRepository(UpgradeApi upgradeApi) {
        api = upgradeApi;
    }

    /**
     * Replaces a null data field with an empty list so callers can iterate without checks.
     */
    private static List extractLabels(FirmwareLabelsResponse response) {
        return response.getData() == null ? Collections.emptyList() : response.getData();
    }

    public xn.e_2<List<FirmwareLabelDto>> getFirmwareLabels() {
        return api.getLabels()
                .b0(FirmwareUpgradeRepository::extractLabels);
    }

    /**
     * Three outcomes: result.e() false gives an h_2 error built from the whole result; e() true
     * with a null body or isAvailable() false gives b_2.a(); otherwise b_2.c(response). For
     * example, e() true with an available response yields b_2.c of that response.
     */
    private static Observable toUpgradeResult(m_2<UpgradeResponse> result) {
        UpgradeResponse response = result.a();
        if (!result.e() || response == null || !response.isAvailable()) {
            return result.e() ?
                    Observable.W(b_2.a()) :
                    Observable.E(new h_2(result));
        }
        return Observable.W(b_2.c(response));
    }

    public xn.e_2<b_2<UpgradeResponse>> checkForUpdate(DeviceInfo deviceInfo,
                                                          List<FirmwareLabelDto> labels) {
        // No labels give an empty suffix; two labels whose strings are "beta" and "dev" give
        // "#labels=beta,dev", placed right after the update ID in the path.
        String labelsStr = labels.isEmpty() ? "" : "#labels=" +
                Joiner.on(",").join(labels);
        return api.checkForUpdate(deviceInfo.getUpdateId(), labelsStr)
                .I(FirmwareUpgradeRepository::toUpgradeResult);
    }
}
