package app.api;

import com.selnobex.eagle_eye.app.data.network.request.OobeRequest;
import com.selnobex.eagle_eye.app.data.network.response.registration_api.OobeResponse;

import wn.a_2;
import wn.o_2;

public interface OobeService {
    /**
     * The only endpoint of this service. OobeClient.submitOffer is its caller.
     */
    @o_2("m/offer")
    xn.e_2<OobeResponse> postOffer(@a_2 OobeRequest request);
}
