/*
 * Builds three HTTP client wrappers from a Retrofit.Builder supplied by the caller. Each method
 * sets its own base URL, builds a Retrofit instance, creates the service interface proxy and wraps
 * it in a client class.
 */
package app.di;

import app.api.FirmwareUpgradeRepository;
import app.api.OobeClient;
import app.api.RegistrationClient;
import app.api.OobeService;
import app.api.RegistrationService;
import app.api.UpgradeApi;
import retrofit2.Retrofit;

public class NetworkServiceModule {
    FirmwareUpgradeRepository provideFirmwareUpgradeRepository(Retrofit.Builder retrofitBuilder) {
        // A shared builder keeps the last base URL set on it, and build() takes the value current
        // at that moment; because each method sets its own URL first, they can run in any order
        // and still reach the right host.
        UpgradeApi upgradeApi = retrofitBuilder
                .baseUrl("https://firmware.example:8443")
                .build()
                .create(UpgradeApi.class);
        return new FirmwareUpgradeRepository(upgradeApi);
    }

    RegistrationClient provideRegistrationClient(Retrofit.Builder retrofitBuilder) {
        RegistrationService registrationService = retrofitBuilder
                .baseUrl("https://registration.example/")
                .build()
                .create(RegistrationService.class);

        return new RegistrationClient(registrationService);
    }
    OobeClient provideOobeClient(Retrofit.Builder retrofitBuilder) {
        OobeService oobeService = retrofitBuilder
                .baseUrl("https://oobe.example/")
                .build()
                .create(OobeService.class);

        return new OobeClient(oobeService);
    }

}
