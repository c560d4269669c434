// Holder of stand-ins for androidx.recyclerview.widget.RecyclerView's inner classes under their cut names,
// for code that reaches them as RecyclerView.o_2 and the like: o_2 is RecyclerView.LayoutManager.
package recyclerview;

import android.view.View;

public final class RecyclerView {
    private RecyclerView() {
    }

    /** Stands for RecyclerView.LayoutManager: wraps it; canScrollVertically goes by v, canScrollHorizontally
     * by w, getChildAt by T, getChildCount by U. */
    public static final class o_2 {
        public final androidx.recyclerview.widget.RecyclerView.LayoutManager real;

        public o_2(androidx.recyclerview.widget.RecyclerView.LayoutManager real) {
            this.real = real;
        }

        public boolean v() {
            return real.canScrollVertically();
        }

        public boolean w() {
            return real.canScrollHorizontally();
        }

        public View T(int index) {
            return real.getChildAt(index);
        }

        public int U() {
            return real.getChildCount();
        }
    }
}
