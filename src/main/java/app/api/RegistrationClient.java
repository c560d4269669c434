/*
 * Turns a RegistrationRequest and its nested UserInfoDto into the thirteen positional arguments of
 * RegistrationService.registerProduct.
 */
package app.api;

import com.selnobex.eagle_eye.app.data.network.request.RegistrationRequest;
import com.selnobex.eagle_eye.app.data.network.response.registration_api.RegistrationResponse;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

public class RegistrationClient  {

    private RegistrationService api;

    public RegistrationClient(RegistrationService api) {
        this.api = api;
    }

    public xn.e_2<RegistrationResponse> register(RegistrationRequest request) {
        // If getUserInfoDto() returns null, the first getter call on userInfo throws
        // NullPointerException before any request is built. The arguments must stay in the
        // service's parameter order, because most are Strings and a swap would still compile.
        UserInfoDto userInfo = request.getUserInfoDto();
        return api.registerProduct(
                request.getAction(),
                request.getLanguage(),
                request.getSerialNumber(),
                request.getModel(),
                userInfo.getFirstName(),
                userInfo.getLastName(),
                userInfo.getEmail(),
                request.getCountry(),
                request.getPlaceOfPurchase(),
                request.getOptIn(),
                request.getZip(),
                request.getOobeSw(),
                request.getOobeBundle());
    }
}
