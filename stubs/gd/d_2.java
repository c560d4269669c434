// Stand-in for com.jakewharton.rxbinding2.widget.RxTextView (RxBinding 2): afterTextChangeEvents goes by a,
// handed on to the tree's own twin, view.binding.TextViewEvents.
package gd;

import android.widget.TextView;

import view.binding.TextViewAfterTextChangeEvent;
import view.binding.TextViewEvents;

public final class d_2 {
    private d_2() {
    }

    /** afterTextChangeEvents */
    public static ed.a_2<TextViewAfterTextChangeEvent> a(TextView view) {
        return TextViewEvents.textChanges(view);
    }
}
