/*
 * Runs the Action once per subscription on the subscribing thread, after first handing the
 * observer d from xk.c_2.b. Completion or the action's error reaches the observer only while d.e()
 * is false.
 */
package completable.operators;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableFromRunnable extends tk.a_2 {
    final Action source;

    public CompletableFromRunnable(Action source) {
        this.source = source;
    }

    @Override
    protected void g(tk.b_2 observer) {
        xk.b_2 d = xk.c_2.b();
        observer.b(d);

        try {
            source.run();
        } catch (Throwable ex) {
            // Fatal throwables are rethrown here rather than delivered.
            Exceptions.throwIfFatal(ex);
            if (!d.e()) {
                observer.a(ex);
            } else {
                // Already disposed: the error goes to RxJavaPlugins.onError, not the observer.
                RxJavaPlugins.onError(ex);
            }
            return;
        }

        if (!d.e()) {
            observer.onComplete();
        }
    }
}
