/*
 * Checks the view with fd.a_2.b and returns an observable of its after-text-change events.
 */
package view.binding;

import android.widget.TextView;

public final class TextViewEvents {
    public static ed.a_2<TextViewAfterTextChangeEvent> textChanges(TextView view) {
        fd.a_2.b(view, "view == null");
        return new TextChangeObservable(view);
    }
}
