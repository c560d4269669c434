/*
 * Retrofit interface with a single call that POSTs an OobeRequest as the body to the relative path
 * m/offer.
 */
package app.api;

import com.selnobex.eagle_eye.app.data.network.request.OobeRequest;
import com.selnobex.eagle_eye.app.data.network.response.registration_api.OobeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OobeService {
    @POST("m/offer")
    xn.e_2<OobeResponse> postOffer(@Body OobeRequest request);
}
