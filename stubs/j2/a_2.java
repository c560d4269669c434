// Stand-in for com.bumptech.glide.load.engine.executor.GlideExecutor (Glide 4.12): wraps it.
package j2;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

public final class a_2 {
    public final GlideExecutor real;

    private a_2(GlideExecutor real) {
        this.real = real;
    }

    /** newSourceExecutor(threadCount, name, uncaughtThrowableStrategy) */
    public static a_2 g(int threadCount, String name, b_2 strategy) {
        return new a_2(GlideExecutor.newSourceExecutor(threadCount, name, strategy.real));
    }

    /** Stand-in for GlideExecutor.UncaughtThrowableStrategy. */
    public static final class b_2 {
        public static final b_2 a = new b_2(GlideExecutor.UncaughtThrowableStrategy.DEFAULT);
        public static final b_2 b = new b_2(GlideExecutor.UncaughtThrowableStrategy.IGNORE);
        public static final b_2 c = new b_2(GlideExecutor.UncaughtThrowableStrategy.LOG);
        public static final b_2 d = new b_2(GlideExecutor.UncaughtThrowableStrategy.THROW);

        final GlideExecutor.UncaughtThrowableStrategy real;

        private b_2(GlideExecutor.UncaughtThrowableStrategy real) {
            this.real = real;
        }
    }
}
