// Stand-in for com.bumptech.glide.load.Key (Glide 4.12): extends it.
package d2;

public interface c_2 extends com.bumptech.glide.load.Key {
}
