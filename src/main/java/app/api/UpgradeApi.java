/*
 * Retrofit declarations for the upgrade server; both paths are relative, so they resolve against
 * the base URL the service is built with.
 */
package app.api;

import com.selnobex.eagle_eye.app.data.network.response.upgrade_api.FirmwareLabelsResponse;
import com.selnobex.eagle_eye.app.data.network.response.upgrade_api.UpgradeResponse;

import tn.m_2;

import retrofit2.http.GET;
import retrofit2.http.Path;

import xn.Observable;

/**
 * REST API definitions to Upgrade Server
 */
public interface UpgradeApi {
    @GET("api/v1/labels")
    Observable<FirmwareLabelsResponse> getLabels();

    /**
     * encoded = true inserts both values without percent-encoding, so the labels suffix, with its
     * '#' and commas, lands verbatim straight after updateId; an empty labels value leaves only
     * the update ID.
     */
    @GET("api/v1/checkForUpdate/{updateId}{labels}")
    Observable<m_2<UpgradeResponse>> checkForUpdate(
            @Path(value = "updateId", encoded = true) String updateId,
            @Path(value = "labels", encoded = true) String labels);
}
