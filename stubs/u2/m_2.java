// Stand-in for com.bumptech.glide.manager.RequestManagerTreeNode (Glide 4.12): extends it.
package u2;

public interface m_2 extends com.bumptech.glide.manager.RequestManagerTreeNode {
}
