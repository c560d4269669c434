// Stand-in for com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent (RxBinding 2): view goes by c,
// editable by b. The tree's own view.binding.TextViewAfterTextChangeEvent is its twin and extends it.
package gd;

import android.text.Editable;
import android.widget.TextView;

public abstract class e_2 {
    public abstract TextView view();

    public abstract Editable editable();

    /** view */
    public final TextView c() {
        return view();
    }

    /** editable */
    public final Editable b() {
        return editable();
    }
}
