// Stand-in for com.google.common.util.concurrent.ListenableFuture: extends it; f() is addListener.
package ja;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public interface a_2<V> extends ListenableFuture<V> {

    void f(Runnable listener, Executor executor);

    @Override
    default void addListener(Runnable listener, Executor executor) {
        f(listener, executor);
    }
}
