// Stand-in for com.bumptech.glide.load.Transformation (Glide 4.12): extends it.
package d2;

import com.bumptech.glide.load.Key;

public interface g_2<T> extends com.bumptech.glide.load.Transformation<T>, Key {
}
