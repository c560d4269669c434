// Stand-in for com.bumptech.glide.load.Options (Glide 4.12): wraps it.
package d2;

import com.bumptech.glide.load.Options;

public final class e_2 {
    public final Options real;

    public e_2(Options real) {
        this.real = real;
    }
}
