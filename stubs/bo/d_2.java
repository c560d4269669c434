package bo;

import rx.functions.Action1;
import rx.functions.Actions;

/** Stands for rx.functions.Actions (RxJava 1). */
public final class d_2 {
    private d_2() {
    }

    public static <T> Action1<T> a() {
        rx.functions.Action1<T> empty = Actions.empty();
        // Unlike Actions.empty, which returns one shared action of every Action type, this gives a
        // separate Action1 object.
        return empty::call;
    }
}
