/*
 * Connects NotSupportedFileActivity to its NotSupportedPresenter. The list from a holds one
 * PresenterBinding. Its d asks the activity to build the presenter, and its a stores a presenter
 * it is handed into the activity's field.
 */
package notsupported;

import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedPresenter;

import java.util.Collections;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of NotSupportedFileActivity, made by the activity's createPresenter(). */
public class NotSupportedBindings extends j_2<NotSupportedFileActivity> {
    @Override
    public List<x1.a_2<NotSupportedFileActivity>> a() {
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<NotSupportedFileActivity> {
        public PresenterBinding() {
            // The field name and presenter class given here must match the activity's presenter
            // field and the cast in a.
            super("presenter", null, NotSupportedPresenter.class);
        }

        @Override
        public void a(NotSupportedFileActivity target, g_2 presenter) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // NotSupportedPresenter.
            target.presenter = (NotSupportedPresenter) presenter;
        }

        @Override
        public g_2<?> d(NotSupportedFileActivity target) {
            return target.createPresenter();
        }
    }
}
