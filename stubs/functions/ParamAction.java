package functions;

/** Stands for rx.functions.Action1 (RxJava 1) under the name AppPreferences uses: one call(T). */
public interface ParamAction<T> extends rx.functions.Action1<T> {
}
