// Stand-in for com.bumptech.glide.load.data.HttpUrlFetcher (Glide 4.12): extends it.
package e2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import java.io.InputStream;

public class j_2 extends HttpUrlFetcher implements d_2<InputStream> {

    public j_2(l2.g_2 glideUrl, int timeout) {
        super(glideUrl, timeout);
    }

    @Override
    public Class<InputStream> a() {
        return getDataClass();
    }

    @Override
    public void b() {
        cleanup();
    }

    @Override
    public void c(a2.i_2 priority, d_2.a_2<? super InputStream> callback) {
        loadData(priority.real(), callback);
    }

    @Override
    public DataSource e() {
        return getDataSource();
    }
}
