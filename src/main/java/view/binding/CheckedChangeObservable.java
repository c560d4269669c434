/*
 * Turns a CompoundButton's checked-state changes into a stream of Booleans. Each subscription
 * creates a CheckedChangeListener, gives it to the observer through b, and installs it as the
 * view's listener. r reports the current checked state.
 */
package view.binding;

import android.widget.CompoundButton;

import tk.g_2;

final class CheckedChangeObservable extends ed.a_2<Boolean> {
    private final CompoundButton view;

    CheckedChangeObservable(CompoundButton view) {
        this.view = view;
    }

    @Override protected void s(g_2<? super Boolean> observer) {
        // When fd.a_2.a rejects the observer, no listener is installed and nothing is emitted.
        if (!fd.a_2.a(observer)) {
            return;
        }
        CheckedChangeListener listener = new CheckedChangeListener(view, observer);
        observer.b(listener);
        // A CompoundButton holds one OnCheckedChangeListener, so a newer subscription replaces an
        // older one, and only the latest receives changes.
        view.setOnCheckedChangeListener(listener);
    }

    @Override protected Boolean r() {
        return view.isChecked();
    }

    static final class CheckedChangeListener extends uk.a_2 implements CompoundButton.OnCheckedChangeListener {
        private final CompoundButton view;
        private final g_2<? super Boolean> observer;

        CheckedChangeListener(CompoundButton view, g_2<? super Boolean> observer) {
            this.view = view;
            this.observer = observer;
        }

        /**
         * Clears whatever listener the view holds at that moment, including one installed by a
         * later subscription.
         */
        @Override protected void a() {
            view.setOnCheckedChangeListener(null);
        }

        @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Changes are forwarded only while e() returns false.
            if (!e()) {
                observer.c(isChecked);
            }
        }
    }
}
