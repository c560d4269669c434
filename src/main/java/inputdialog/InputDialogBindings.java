/*
 * Wires InputDialog's presenter. The single PresenterBinding from a() gets the presenter from
 * createPresenter() through d(), then stores it in the dialog's presenter field through a().
 */
package inputdialog;

import java.util.Collections;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of InputDialog, made by the dialog's createPresenter(). */
public class InputDialogBindings extends j_2<InputDialog> {
    @Override
    public List<x1.a_2<InputDialog>> a() {
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<InputDialog> {
        public PresenterBinding() {
            super("presenter", null, InputDialogPresenter.class);
        }

        @Override
        public void a(InputDialog target, g_2 presenter) {
            // Any presenter not of class InputDialogPresenter makes this cast throw
            // ClassCastException.
            target.presenter = (InputDialogPresenter) presenter;
        }

        @Override
        public g_2<?> d(InputDialog target) {
            return target.createPresenter();
        }
    }
}
