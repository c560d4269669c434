/*
 * Supplies the presenter binding for OperationViewHolder. a() returns a list with one
 * PresenterBinding, which declares the "presenter" tag and the FileOperationPresenter class. The
 * binding creates the presenter through the holder's createPresenter() and writes it back into the
 * holder's presenter field.
 */
package app.fileoperation3;

import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.operation.OperationViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.registry.j_2;

public class OperationPresenterBinder extends j_2<OperationViewHolder> {

    @Override
    public List<x1.a_2<OperationViewHolder>> a() {
        List<x1.a_2<OperationViewHolder>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinding());
        return presenters;
    }

    public class PresenterBinding extends x1.a_2<OperationViewHolder> {

        public PresenterBinding() {
            super("presenter", null, FileOperationPresenter.class);
        }

        @Override
        public void a(OperationViewHolder target, w1.g_2 presenter) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // FileOperationPresenter.
            target.presenter = (FileOperationPresenter) presenter;
        }

        @Override
        public w1.g_2<?> d(OperationViewHolder target) {
            return target.createPresenter();
        }
    }
}
