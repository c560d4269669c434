/*
 * Base listener for image loads that subclasses extend by overriding onLoadFailed and
 * onResourceReady. e builds one warning from the p_2 message plus each message in e.f(), logs it,
 * then calls onLoadFailed; g only calls onResourceReady. Both return false.
 */
package app.lifecycle2;

import com.bumptech.glide.load.DataSource;

import g2.p_2;
import x2.f_2;
import y2.h_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleGlideRequestListener<R> implements f_2<R> {
    protected final Logger logger = LoggerFactory.getLogger("SimpleGlideRequestListener");

    @Override
    public boolean e(p_2 e, Object model, h_2<R> target, boolean isFirstResource) {
        if (e != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error occurred while loading image: ")
                    .append(e.getMessage()).append("\n");
            for (Throwable cause : e.f()) {
                sb.append(cause.getMessage()).append("\n");
            }
            logger.warn(sb.toString());
        }
        // Called even when e is null, so overrides must accept a null argument.
        onLoadFailed(e);
        return false;
    }

    @Override
    public boolean g(R resouce, Object model, h_2<R> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady();
        return false;
    }

    protected void onLoadFailed(p_2 e) {
    }

    protected void onResourceReady() {
    }
}
