package bo;

import rx.functions.Actions;

/** Stands for rx.functions.Actions (RxJava 1). */
public final class d_2 {
    private d_2() {
    }

    public static <T> b_2<T> a() {
        rx.functions.Action1<T> empty = Actions.empty();
        return empty::call;
    }
}
