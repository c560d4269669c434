package view.binding;

import android.text.Editable;
import android.widget.TextView;

/**
 * Event describing a {@link TextView} after its text changed.
 */
public abstract class TextViewAfterTextChangeEvent extends gd.e_2 {
    TextViewAfterTextChangeEvent() {}

    public static TextViewAfterTextChangeEvent create(TextView view, Editable editable) {
        return new TextChangeEventValue(view, editable);
    }

    /**
     * Returns the attached {@link Editable} object.
     */
    public abstract Editable editable();

    /**
     * Returns the attached {@link TextView}.
     */
    public abstract TextView view();
}
