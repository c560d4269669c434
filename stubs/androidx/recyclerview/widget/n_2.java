// Stand-in for androidx.recyclerview.widget.LinearSnapHelper: extends it; findSnapView goes by h, on the
// layout manager's stand-in.
package androidx.recyclerview.widget;

import android.view.View;

public class n_2 extends LinearSnapHelper {
    private recyclerview.RecyclerView.o_2 lastLayoutManager;

    /** findSnapView */
    public View h(recyclerview.RecyclerView.o_2 layoutManager) {
        return super.findSnapView(layoutManager.real);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // One stand-in a layout manager, so that callers can tell a new layout manager by identity.
        if (lastLayoutManager == null || lastLayoutManager.real != layoutManager) {
            lastLayoutManager = new recyclerview.RecyclerView.o_2(layoutManager);
        }
        return h(lastLayoutManager);
    }
}
