// Stand-in for com.bumptech.glide.Glide (Glide 4.12): wraps it. with() gives the app's request
// managers (a2.l_2), as the annotation-generated Glide API does.
package a2;

import android.content.Context;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;

public final class e_2 {
    public final Glide real;

    public e_2(Glide real) {
        this.real = real;
    }

    /** with(Context) */
    public static l_2 t(Context context) {
        return (l_2) Glide.with(context);
    }

    /** with(Fragment) */
    public static l_2 v(Fragment fragment) {
        return (l_2) Glide.with(fragment);
    }
}
