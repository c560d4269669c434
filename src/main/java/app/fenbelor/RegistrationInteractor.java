/*
 * Builds a registration request from a UserInfoDto, sends it through RegistrationClient and turns
 * a negative server result into an error.
 */
package app.fenbelor;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.network.request.RegistrationRequest;
import com.selnobex.eagle_eye.app.data.network.response.registration_api.RegistrationResponse;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

import java.util.Locale;

import app.api.RegistrationClient;

public class RegistrationInteractor extends ParamTask<RegistrationResponse, UserInfoDto> {

    /**
     * Package-private and set by no constructor, so it has to be assigned before buildSource runs.
     */
    RegistrationClient registrationService;

    RegistrationInteractor() {}

    @Override
    protected xn.e_2<RegistrationResponse> buildSource(UserInfoDto userInfo) {
        // A null or empty serial number is replaced by a fixed default, and the opt-in flag
        // becomes 1 or 0.
        String serialNumber = TextUtils.isEmpty(userInfo.getSerialNumber())
                ? "NZ0B0000" : userInfo.getSerialNumber();
        int optIn = userInfo.getOptIn() ? 1 : 0;

        Locale localeDefault = Locale.getDefault();

        // Both values come lower-cased from the default locale: en-US gives the tag en-us and the
        // country us.
        String locale = localeDefault.toLanguageTag().toLowerCase();
        String country = localeDefault.getCountry().toLowerCase();

        RegistrationRequest request = new RegistrationRequest("prd-reg-submit",
                "na",
                optIn,
                "00001",
                userInfo,
                serialNumber,
                "STGU2000400",
                locale,
                country,
                "ADOBE_ALL_CC",
                "SRS36");

        return registrationService.register(request)
                .I(RegistrationInteractor::toRegistrationResult);
    }

    /**
     * A response whose getResult is false becomes an error carrying a RuntimeException with the
     * server message; otherwise the response passes through.
     */
    private static xn.e_2<RegistrationResponse> toRegistrationResult(RegistrationResponse registrationResult) {
        if (!registrationResult.getResult()) {
            Throwable throwable = new RuntimeException(registrationResult.getMessage());
            return xn.e_2.E(throwable);
        }

        return xn.e_2.W(registrationResult);
    }

}
