/*
 * Dagger Factory for OobeUseCase. Each get() builds a new instance, sets its inherited taskRunner
 * through ApiResponseInjector and its repository through OobeUseCaseMembersInjector, taking one
 * object from each Provider.
 */
package app.fenbelor;

import app.api.OobeClient;

import app.device.RequestManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OobeUseCaseProvider implements Factory<OobeUseCase> {

    private final Provider<RequestManager> apiProvider;

    private final Provider<OobeClient> repositoryProvider;

    public OobeUseCaseProvider(Provider<RequestManager> apiProvider, Provider<OobeClient> repositoryProvider) {
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static OobeUseCaseProvider create(Provider<RequestManager> apiProvider, Provider<OobeClient> repositoryProvider) {
        return new OobeUseCaseProvider(apiProvider, repositoryProvider);
    }

    /**
     * Performs no injection, so taskRunner and repository stay null.
     */
    public static OobeUseCase newInstance() {
        return new OobeUseCase();
    }

    public static OobeUseCase provideInstance(Provider<RequestManager> apiProvider, Provider<OobeClient> repositoryProvider) {
        OobeUseCase instance = new OobeUseCase();
        ApiResponseInjector.injectApi(instance, apiProvider.get());
        OobeUseCaseMembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    @Override
    public OobeUseCase get() {
        return provideInstance(apiProvider, repositoryProvider);
    }
}
