/*
 * Lists the presenter bindings for MultipleJobsDialog. There is one PresenterBinding: it names the
 * "presenter" field, creates a new JobDialogPresenter, tags it with the dialog's
 * providePresenterTag() and casts the presenter it is given into that package-private field.
 */
package app.jobs.dialog;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class JobDialogPresenters extends j_2<MultipleJobsDialog> {
    @Override
    public List<a_2<MultipleJobsDialog>> a() {
        List<a_2<MultipleJobsDialog>> result
            = new ArrayList<>(1);
        result.add(new PresenterBinding());
        return result;
    }

    public class PresenterBinding extends a_2<MultipleJobsDialog> {

        public PresenterBinding() {
            super("presenter",
                null, JobDialogPresenter.class);
        }

        @Override
        public void a(MultipleJobsDialog view, g_2 presenter) {
            view.presenter = (JobDialogPresenter) presenter;
        }

        @Override
        public String c(MultipleJobsDialog view) {
            // providePresenterTag returns the class's simple name, so every MultipleJobsDialog
            // gets the same tag here.
            return String.valueOf(view.providePresenterTag());
        }

        @Override
        public g_2<?> d(MultipleJobsDialog view) {
            return new JobDialogPresenter();
        }
    }



}
