// Stand-in for com.bumptech.glide.request.FutureTarget (Glide 4.12): wraps it.
package x2;

import com.bumptech.glide.request.FutureTarget;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class b_2<R> implements Future<R> {
    private final FutureTarget<R> real;

    public b_2(FutureTarget<R> real) {
        this.real = real;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return real.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return real.isCancelled();
    }

    @Override
    public boolean isDone() {
        return real.isDone();
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        return real.get();
    }

    @Override
    public R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return real.get(timeout, unit);
    }
}
