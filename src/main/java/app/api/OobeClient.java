/*
 * Wraps OobeService and passes an OobeRequest unchanged to its m/offer call, returning that call
 * object to the caller.
 */
package app.api;

import com.selnobex.eagle_eye.app.data.network.request.OobeRequest;
import com.selnobex.eagle_eye.app.data.network.response.registration_api.OobeResponse;

public class OobeClient {
    private OobeService api;

    public OobeClient(OobeService api) {
        this.api = api;
    }

    public xn.e_2<OobeResponse> submitOffer(OobeRequest request) {
        return api.postOffer(request);
    }
}
