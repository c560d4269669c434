/*
 * Checks the view with fd.a_2.b and returns an observable of its checked-state changes.
 */
package view.binding;

import android.widget.CompoundButton;

public final class CompoundButtonEvents {
    public static ed.a_2<Boolean> checkedChanges(CompoundButton view){
        fd.a_2.b(view, "view == null");
        return new CheckedChangeObservable(view);
    }
}
