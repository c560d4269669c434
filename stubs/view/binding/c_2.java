package view.binding;

import android.widget.CompoundButton;

/** Stands for com.jakewharton.rxbinding2.widget.RxCompoundButton (RxBinding 2). */
public final class c_2 {
    private c_2() {
    }

    /** checkedChanges */
    public static ed.a_2<Boolean> a(CompoundButton view) {
        return CompoundButtonEvents.checkedChanges(view);
    }
}
