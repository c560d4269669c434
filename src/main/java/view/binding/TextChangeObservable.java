/*
 * Emits a TextViewAfterTextChangeEvent after every text change of a TextView. Each subscription
 * adds its own TextWatcherListener through addTextChangedListener, so several subscriptions can
 * coexist, and each removes only its own watcher in a(). r builds an event from the view's current
 * editable text.
 */
package view.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import tk.g_2;

final class TextChangeObservable extends ed.a_2<TextViewAfterTextChangeEvent> {
    private final TextView view;

    TextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override protected void s(g_2<? super TextViewAfterTextChangeEvent> observer) {
        // The listener is given to the observer through b before it is attached to the view.
        TextWatcherListener listener = new TextWatcherListener(view, observer);
        observer.b(listener);
        view.addTextChangedListener(listener);
    }

    @Override protected TextViewAfterTextChangeEvent r() {
        return TextViewAfterTextChangeEvent.create(view, view.getEditableText());
    }

    static final class TextWatcherListener extends uk.a_2 implements TextWatcher {
        private final TextView view;
        private final g_2<? super TextViewAfterTextChangeEvent> observer;

        TextWatcherListener(TextView view, g_2<? super TextViewAfterTextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override protected void a() {
            // Removes only this watcher, leaving other subscriptions' watchers on the view.
            view.removeTextChangedListener(this);
        }

        /**
         * Left empty: only afterTextChanged produces events.
         */
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable editable) {
            // Each event pairs the view with the Editable passed to this callback.
            observer.c(TextViewAfterTextChangeEvent.create(view, editable));
        }
    }
}
