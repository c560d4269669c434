package app.di;

public class TransferModule {
    tn.e_2.a_2 provideConverterFactory(sb.f_2 appComponents) {
        return vn.a_2.e(appComponents);
    }
    /**
     * Each provide method starts a new builder, so the three never share one. They are otherwise
     * identical, each taking the same client and converter factory.
     */
    tn.n_2.b_2 provideDownloadBuilder(tn.e_2.a_2 converterFactory, dn.x_2 apiClient) {

        return new tn.n_2.b_2()
                .g(apiClient)
                .a(un.i_2.e(lo.a_2.d()))
                .b(converterFactory);
    }
    tn.n_2.b_2 provideSyncBuilder(tn.e_2.a_2 converterFactory, dn.x_2 apiClient) {

        return new tn.n_2.b_2()
                .g(apiClient)
                .a(un.i_2.e(lo.a_2.d()))
                .b(converterFactory);
    }
    tn.n_2.b_2 provideSearchBuilder(tn.e_2.a_2 converterFactory, dn.x_2 apiClient) {
        return new tn.n_2.b_2()
                .g(apiClient)
                .a(un.i_2.e(lo.a_2.d()))
                .b(converterFactory);
    }
}
