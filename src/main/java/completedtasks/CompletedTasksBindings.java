/*
 * Gives the framework one binding for the dialog's presenter field: d asks the dialog to build the
 * presenter, and a stores the given presenter back into that field.
 */
package completedtasks;

import java.util.Collections;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of CompletedTasksDialog, made by the dialog's createPresenter(). */
public class CompletedTasksBindings extends j_2<CompletedTasksDialog> {
    @Override
    public List<x1.a_2<CompletedTasksDialog>> a() {
        // A list of exactly one binding, as the dialog has one presenter field.
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<CompletedTasksDialog> {
        public PresenterBinding() {
            super("presenter", null, CompletedTasksPresenter.class);
        }

        @Override
        public void a(CompletedTasksDialog target, g_2 presenter) {
            // The cast expects a CompletedTasksPresenter, the class given to the constructor; any
            // other g_2 passed here throws ClassCastException.
            target.presenter = (CompletedTasksPresenter) presenter;
        }

        @Override
        public g_2<?> d(CompletedTasksDialog target) {
            return target.createPresenter();
        }
    }
}
