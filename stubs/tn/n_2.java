package tn;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Stands for retrofit2.Retrofit (Retrofit 2); wraps it (the served class is final). */
public final class n_2 {
    public final Retrofit real;

    n_2(Retrofit real) {
        this.real = real;
    }

    /** create */
    public <T> T d(Class<T> service) {
        return real.create(service);
    }

    /** Stands for retrofit2.Retrofit.Builder. */
    public static final class b_2 {
        public final Retrofit.Builder real = new Retrofit.Builder();

        /** addCallAdapterFactory */
        public b_2 a(CallAdapter.Factory factory) {
            real.addCallAdapterFactory(factory);
            return this;
        }

        /** addConverterFactory */
        public b_2 b(Converter.Factory factory) {
            real.addConverterFactory(factory);
            return this;
        }

        /** baseUrl */
        public b_2 d(String baseUrl) {
            real.baseUrl(baseUrl);
            return this;
        }

        /** build */
        public n_2 e() {
            return new n_2(real.build());
        }

        /** client */
        public b_2 g(dn.x_2 client) {
            real.client(client.real);
            return this;
        }
    }
}
