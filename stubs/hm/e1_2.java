// Stand-in for kotlinx.coroutines.Job: wraps it; b0() is invokeOnCompletion.
package hm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class e1_2 {
    public final Job real;

    public e1_2(Job real) {
        this.real = real;
    }

    public DisposableHandle b0(Function1<? super Throwable, Unit> handler) {
        return real.invokeOnCompletion(handler);
    }
}
