package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import app.lifecycle2.SimpleTextWatcher;

/**
 * Makes a TextWatcher that hands the field's whole text to a callback after each edit.
 */
public final class TextWatcherFactory {

    public interface TextChanged {
        void onTextChanged(String text);
    }

    private TextWatcherFactory() {
    }

    public static TextWatcher create(TextChanged callback) {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                callback.onTextChanged(s.toString());
            }
        };
    }
}
