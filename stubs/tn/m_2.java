package tn;

import retrofit2.Response;

/** Stands for retrofit2.Response (Retrofit 2); wraps it (the served class is final). */
public final class m_2<T> {
    public final Response<T> real;

    public m_2(Response<T> real) {
        this.real = real;
    }

    /** body */
    public T a() {
        return real.body();
    }

    /** code */
    public int b() {
        return real.code();
    }

    /** errorBody */
    public dn.d0_2 d() {
        return real.errorBody() == null ? null : new dn.d0_2(real.errorBody());
    }

    /** isSuccessful */
    public boolean e() {
        return real.isSuccessful();
    }
}
