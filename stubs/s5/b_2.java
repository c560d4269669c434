package s5;

import com.facebook.FacebookException;

/** Stands for com.facebook.FacebookCallback (Facebook SDK); d6.a_2 hands the served callbacks on to it. */
public interface b_2<T> {
    void onSuccess(T result);

    void onCancel();

    /** onError */
    void a(FacebookException error);
}
