package vn;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stands for retrofit2.converter.gson.GsonConverterFactory (Retrofit 2); the served factory (final)
 * does the work, with the Gson behind the code's sb.f_2.
 */
public final class a_2 extends tn.e_2.a_2 {
    private final GsonConverterFactory served;

    private a_2(GsonConverterFactory served) {
        this.served = served;
    }

    /** create() */
    public static a_2 d() {
        return e(new sb.f_2());
    }

    /** create(Gson) */
    public static a_2 e(sb.f_2 gson) {
        return new a_2(GsonConverterFactory.create(gson.real));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return served.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return served.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
