// Stand-in for com.bumptech.glide.manager.Lifecycle (Glide 4.12): extends it.
package u2;

public interface h_2 extends com.bumptech.glide.manager.Lifecycle {
}
