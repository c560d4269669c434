/*
 * Retrofit interface that sends product registration as a POST whose data is carried only in query
 * parameters, with no request body.
 */
package app.api;

import com.selnobex.eagle_eye.app.data.network.response.registration_api.RegistrationResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegistrationService {
    /**
     * Null String arguments are dropped from the query string. optIn is a primitive int, so it is
     * always sent, as 0 when unset.
     */
    @POST("consumer-identity/productRegistration")
    xn.e_2<RegistrationResponse> registerProduct(
            @Query("action") String action,
            @Query("language") String language,
            @Query("sn") String serialNumber,
            @Query("MODL") String model,
            @Query("firstName") String firstName,
            @Query("lastName") String lastName,
            @Query("email") String email,
            @Query("country") String country,
            @Query("place-of-purchase") String placeOfPurchase,
            @Query("opt-in-out") int optIn,
            @Query("zip") String zip,
            @Query("DOOBE_SW1") String oobeSw,
            @Query("DOOBE_BUNDLE1") String oobeBundle
    );
}
