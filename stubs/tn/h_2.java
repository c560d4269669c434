package tn;

import retrofit2.HttpException;
import retrofit2.Response;

/** Stands for retrofit2.HttpException (Retrofit 2). */
public class h_2 extends HttpException {
    public h_2(Response<?> response) {
        super(response);
    }

    public h_2(m_2<?> response) {
        this(response.real);
    }

    /** response */
    public m_2<?> b() {
        return new m_2<>(response());
    }
}
