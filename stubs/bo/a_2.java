package bo;

import rx.functions.Action0;

/**
 * Stands for rx.functions.Action0 (RxJava 1). It also takes the other names the code gives the
 * same type, so that its values go where those are asked for.
 */
public interface a_2 extends Action0, callback.Action0 {
}
