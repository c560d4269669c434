// Stand-in for com.facebook.FacebookCallback (Facebook SDK): onError goes by a.
package s5;

public interface b_2<T> {
    void onSuccess(T result);

    void onCancel();

    /** onError */
    void a(d_2 error);
}
