package al;

/** Stands for io.reactivex.internal.disposables.EmptyDisposable (RxJava 2), as the code's xk.b_2. */
public enum c_2 implements xk.b_2 {
    INSTANCE;

    /** error: hands the observer this disposable, then the error */
    public static void b(Throwable e, tk.b_2 observer) {
        observer.b(INSTANCE);
        observer.a(e);
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean e() {
        return this == INSTANCE;
    }
}
