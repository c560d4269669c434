/*
 * Hands on a text view's after-change events from TextViewEvents under the name textChanges,
 * unlike RxBinding, whose textChanges emits the CharSequence text instead.
 */
package textevents;

import android.widget.TextView;

import view.binding.TextViewAfterTextChangeEvent;
import view.binding.TextViewEvents;

/** Stands for com.jakewharton.rxbinding2.widget.RxTextView (RxBinding 2): afterTextChangeEvents. */
public final class TextEvents {
    private TextEvents() {
    }

    public static ed.a_2<TextViewAfterTextChangeEvent> textChanges(TextView view) {
        return TextViewEvents.textChanges(view);
    }
}
