package bl;

import io.reactivex.internal.functions.Functions;

/** Stands for io.reactivex.internal.functions.Functions (RxJava 2). */
public final class a_2 {
    private a_2() {
    }

    /** EMPTY_RUNNABLE */
    public static final Runnable b = Functions.EMPTY_RUNNABLE;
}
