/*
 * Builds a registration request from a user's serial number and email and submits it through
 * OobeClient. The password sent with it is made by running an identifier through StreamCipher
 * twice and hex-encoding each result.
 */
package app.fenbelor;

import app.api.OobeClient;

import com.selnobex.eagle_eye.app.data.network.request.OobeRequest;
import com.selnobex.eagle_eye.app.data.network.response.registration_api.OobeResponse;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

import app.device.StreamCipher;

public class OobeUseCase extends ParamTask<OobeResponse, UserInfoDto> {
    OobeClient repository;

    OobeUseCase() {}

    /**
     * Emits two lowercase hex digits per byte, so the output is twice the input length. For
     * example, bytes 10 and -1 give "0aff".
     */
    private static String toHex(byte[] buf) {
        StringBuilder builder = new StringBuilder();
        for (byte b : buf) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * Both strings are turned into bytes with the platform default charset, and token bytes key
     * the cipher that transforms the identifier bytes.
     */
    private String encrypt(String identifier, String token) {
        byte[] identifierBytes = identifier.getBytes();
        byte[] tokenBytes = token.getBytes();
        StreamCipher streamCipher = new StreamCipher(tokenBytes);
        byte[] transformedBytes = streamCipher.transform(identifierBytes);
        return toHex(transformedBytes);
    }

    @Override
    protected xn.e_2<OobeResponse> buildSource(UserInfoDto parameters) {
        String serialNumberBase = parameters.getSerialNumber();
        String email = parameters.getEmail();

        String carrierId = "STGU2000400" ;
        String identifierBase = serialNumberBase;
        // The salt is the first four characters of carrierId, appended to the serial number to
        // form the identifier.
        CharSequence salt = carrierId.subSequence(0, 4) ;
        String token = "SECRET_TOKEN_PLACEHOLDER";

        String identifier = identifierBase + salt;
        // double encrypt the serialnumber and the master token
        String pass1 = encrypt(identifier, encrypt(identifier, token));

        // The request carries the plain serial number and carrierId next to the derived pass1.
        OobeRequest request = new OobeRequest(serialNumberBase, pass1, carrierId, "ALL_CC", email);
        return repository.submitOffer(request);
    }
}
