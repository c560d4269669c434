// Stand-in for com.bumptech.glide.module.AppGlideModule (Glide 4.12): extends it; a() is
// registerComponents and b() applyOptions.
package v2;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public abstract class a_2 extends AppGlideModule {

    public void a(Context context, a2.e_2 glide, a2.j_2 registry) {
    }

    public void b(Context context, a2.f_2 builder) {
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        a(context, new a2.e_2(glide), new a2.j_2(registry));
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        b(context, new a2.f_2(builder));
    }
}
