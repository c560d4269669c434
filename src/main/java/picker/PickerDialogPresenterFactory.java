/*
 * Lists one binding that links a PickerDialog to its PickerPresenter: d asks the dialog to build
 * the presenter, a writes one back into the dialog's presenter field, and c returns the dialog's
 * presenterKey as a string.
 */
package picker;

import java.util.ArrayList;
import java.util.List;

public class PickerDialogPresenterFactory extends w1.j_2<PickerDialog> {

    @Override
    public List<x1.a_2<PickerDialog>> a() {
        List<x1.a_2<PickerDialog>> descriptions = new ArrayList<>(1);
        descriptions.add(new PickerDialogPresenterBinding());
        return descriptions;
    }

    public class PickerDialogPresenterBinding extends x1.a_2<PickerDialog> {
        public PickerDialogPresenterBinding() {
            super("presenter", null, PickerPresenter.class);
        }

        @Override
        public void a(PickerDialog instance, w1.g_2 presenter) {
            instance.presenter = (PickerPresenter) presenter;
        }

        @Override
        public String c(PickerDialog instance) {
            // String.valueOf turns a null presenterKey into the string "null" rather than
            // returning null.
            return String.valueOf(instance.presenterKey());
        }

        @Override
        public w1.g_2<?> d(PickerDialog instance) {
            return instance.createPresenter();
        }
    }
}
