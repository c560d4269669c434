// Stand-in for com.bumptech.glide.load.data.StreamLocalUriFetcher (Glide 4.12): extends it.
package e2;

import com.bumptech.glide.load.DataSource;
import android.content.ContentResolver;
import android.net.Uri;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import java.io.InputStream;

public class n_2 extends StreamLocalUriFetcher implements d_2<InputStream> {

    public n_2(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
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
