package app.api;

import com.selnobex.eagle_eye.app.data.network.response.registration_api.RegistrationResponse;

import wn.o_2;
import wn.t_2;

public interface RegistrationService {
    /**
     * Each field is passed as its own named value. Keys such as sn, MODL and DOOBE_SW1 must keep
     * their exact spelling. optIn is a primitive int and cannot be null, unlike the String fields.
     */
    @o_2("consumer-identity/productRegistration")
    xn.e_2<RegistrationResponse> registerProduct(
            @t_2("action") String action,
            @t_2("language") String language,
            @t_2("sn") String serialNumber,
            @t_2("MODL") String model,
            @t_2("firstName") String firstName,
            @t_2("lastName") String lastName,
            @t_2("email") String email,
            @t_2("country") String country,
            @t_2("place-of-purchase") String placeOfPurchase,
            @t_2("opt-in-out") int optIn,
            @t_2("zip") String zip,
            @t_2("DOOBE_SW1") String oobeSw,
            @t_2("DOOBE_BUNDLE1") String oobeBundle
    );
}
