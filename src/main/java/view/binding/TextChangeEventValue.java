/*
 * Value object pairing a TextView with the Editable seen after a change. The view is required and
 * the editable may be null. Equality and hashing cover both fields and accept any
 * TextViewAfterTextChangeEvent through its accessors.
 */
package view.binding;

import android.text.Editable;
import android.widget.TextView;

final class TextChangeEventValue extends TextViewAfterTextChangeEvent {
    private final TextView view;
    private final Editable editable;

    TextChangeEventValue(TextView view, Editable editable) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        this.editable = editable;
    }

    @Override public Editable editable() {
        return editable;
    }

    @Override public TextView view() {
        return view;
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        // Comparing through view() and editable() lets other subclasses compare equal. A null
        // editable equals only another null.
        if (o instanceof TextViewAfterTextChangeEvent) {
            TextViewAfterTextChangeEvent that = (TextViewAfterTextChangeEvent) o;
            return (this.view.equals(that.view()))
                    && ((this.editable == null) ? (that.editable() == null) : this.editable.equals(that.editable()));
        }
        return false;
    }

    @Override public int hashCode() {
        // Computes ((1 * 1000003) ^ viewHash) * 1000003 ^ editableHash. A null editable
        // contributes 0, which keeps equal events on equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.view.hashCode();
        h *= 1000003;
        h ^= (editable == null) ? 0 : this.editable.hashCode();
        return h;
    }

    @Override public String toString() {
        return "TextViewAfterTextChangeEvent{"
                + "view=" + view + ", "
                + "editable=" + editable
                + "}";
    }
}
