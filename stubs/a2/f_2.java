// Stand-in for com.bumptech.glide.GlideBuilder (Glide 4.12): wraps it.
package a2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

public final class f_2 {
    public final GlideBuilder real;

    public f_2(GlideBuilder real) {
        this.real = real;
    }

    /** setLogLevel */
    public f_2 b(int logLevel) {
        real.setLogLevel(logLevel);
        // Returns this wrapper rather than the GlideBuilder, so chained calls stay on f_2.
        return this;
    }

    /** setSourceExecutor */
    public f_2 d(GlideExecutor service) {
        real.setSourceExecutor(service);
        return this;
    }
}
