// Stand-in for com.bumptech.glide.load.Option (Glide 4.12): wraps it.
package d2;

import com.bumptech.glide.load.Option;

public final class d_2<T> {
    public final Option<T> real;

    public d_2(Option<T> real) {
        this.real = real;
    }
}
