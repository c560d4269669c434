/*
 * Connects OperationProgressDialog to its OperationProgressPresenter. The list from a holds one
 * PresenterBinding. Its d has the dialog build the presenter, and its a casts and stores a given
 * presenter in the dialog's field.
 */
package operationprogress;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;

/** Binds the dialog's presenter field (ComponentRegistry lists it for OperationProgressDialog). */
public class OperationProgressDialogBinder extends w1.j_2<OperationProgressDialog> {

    @Override
    public List<x1.a_2<OperationProgressDialog>> a() {
        // Sized for the single binding added below; unlike a singleton list, callers may change
        // it.
        final List<x1.a_2<OperationProgressDialog>> result = new ArrayList<>(1);
        result.add(new PresenterBinding());
        return result;
    }

    public class PresenterBinding extends x1.a_2<OperationProgressDialog> {
        public PresenterBinding() {
            super("presenter", null, OperationProgressPresenter.class);
        }

        @Override
        public void a(OperationProgressDialog screen, g_2 presenter) {
            // A presenter of any other class fails here with ClassCastException.
            screen.presenter = (OperationProgressPresenter) presenter;
        }

        @Override
        public g_2<?> d(OperationProgressDialog screen) {
            return screen.createPresenter();
        }
    }
}
