package app.fenbelor;

import app.api.OobeClient;

import app.device.RequestManager;

public final class OobeUseCaseProvider implements qk.b_2<OobeUseCase> {

    private final gm.a_2<RequestManager> apiProvider;

    private final gm.a_2<OobeClient> repositoryProvider;

    public OobeUseCaseProvider(gm.a_2<RequestManager> apiProvider, gm.a_2<OobeClient> repositoryProvider) {
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static OobeUseCaseProvider create(gm.a_2<RequestManager> apiProvider, gm.a_2<OobeClient> repositoryProvider) {
        return new OobeUseCaseProvider(apiProvider, repositoryProvider);
    }

    public static OobeUseCase newInstance() {
        return new OobeUseCase();
    }

    public static OobeUseCase provideInstance(gm.a_2<RequestManager> apiProvider, gm.a_2<OobeClient> repositoryProvider) {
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
