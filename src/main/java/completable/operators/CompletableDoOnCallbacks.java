/*
 * Runs caller-supplied callbacks around the signals of a source. g subscribes a fresh
 * DoOnCallbacksObserver to source. That observer runs onSubscribe before it stores the upstream
 * disposable and passes itself downstream, and runs onComplete or onError plus onAfterTerminate
 * before the terminal signal. onFinally runs after that signal, and onDispose before upstream is
 * disposed. A failing callback becomes an error downstream where one can still be sent, and
 * otherwise goes to RxJavaPlugins.onError.
 */
package completable.operators;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableDoOnCallbacks extends tk.a_2 {

    final tk.c_2 source;
    final Consumer<? super xk.b_2> onSubscribe;
    final Consumer<? super Throwable> onError;
    final Action onComplete;
    final Action onAfterTerminate;
    final Action onFinally;
    final Action onDispose;

    public CompletableDoOnCallbacks(tk.c_2 source,
                                    Consumer<? super xk.b_2> onSubscribe,
                                    Consumer<? super Throwable> onError,
                                    Action onComplete,
                                    Action onAfterTerminate,
                                    Action onFinally,
                                    Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDispose = onDispose;
    }

    @Override
    protected void g(tk.b_2 observer) {
        source.a(new DoOnCallbacksObserver(observer));
    }

    final class DoOnCallbacksObserver implements tk.b_2, xk.b_2 {

        final tk.b_2 downstream;

        xk.b_2 upstream;

        DoOnCallbacksObserver(tk.b_2 s) {
            this.downstream = s;
        }

        @Override
        public void b(xk.b_2 d) {
            try {
                // onSubscribe sees d before downstream does. If it throws, d is disposed and
                // upstream set to DISPOSED, which makes a later onComplete do nothing and a later
                // a(Throwable) go to RxJavaPlugins; the error and downstream are then handed to
                // al.c_2.b.
                onSubscribe.accept(d);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                d.dispose();
                this.upstream = al.b_2.DISPOSED;
                al.c_2.b(e, downstream);
                return;
            }

            // d is stored only if al.b_2.r accepts it. Downstream receives this wrapper rather
            // than d, so its dispose call runs onDispose first.
            if (al.b_2.r(this.upstream, d)) {
                this.upstream = d;

                downstream.b(this);
            }
        }

        @Override
        public void onComplete() {
            if (upstream == al.b_2.DISPOSED) {
                return;
            }
            try {
                // onAfterTerminate runs only after onComplete succeeds. If either throws,
                // downstream gets that error instead of completion, and runFinally is skipped on
                // this path.
                onComplete.run();
                onAfterTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.a(e);
                return;
            }

            downstream.onComplete();

            runFinally();
        }

        @Override
        public void a(Throwable e) {
            // Reached after a failed onSubscribe, whose error already went downstream. This one
            // goes to RxJavaPlugins.onError.
            if (upstream == al.b_2.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            try {
                // If onError throws, onAfterTerminate is skipped. Any failure here is joined with
                // the original e into yk.a_2, so downstream still receives exactly one error.
                onError.accept(e);
                onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new yk.a_2(e, ex);
            }

            downstream.a(e);

            runFinally();
        }

        /**
         * onFinally runs after the terminal signal. Its failure goes to RxJavaPlugins.onError and cannot reach
         * downstream.
         */
        void runFinally() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        /**
         * A throwing onDispose is only reported to RxJavaPlugins.onError; upstream is still disposed.
         */
        @Override
        public void dispose() {
            try {
                onDispose.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            upstream.dispose();
        }

        @Override
        public boolean e() {
            return upstream.e();
        }

    }
}
