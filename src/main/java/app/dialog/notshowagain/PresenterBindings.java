/*
 * Gives NotShowAgainDialog one binding for its presenter field. d creates the presenter through
 * the dialog's createPresenter, and a casts the given presenter to NotShowAgainPresenter and
 * stores it, throwing ClassCastException for any other type.
 */
package app.dialog.notshowagain;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class PresenterBindings extends j_2<NotShowAgainDialog> {
    @Override
    public List<x1.a_2<NotShowAgainDialog>> a() {
        List<x1.a_2<NotShowAgainDialog>> result = new ArrayList<>(1);
        result.add(new PresenterBinding());
        return result;
    }

    public class PresenterBinding extends x1.a_2<NotShowAgainDialog> {
        public PresenterBinding() {
            super("presenter", null, NotShowAgainPresenter.class);
        }

        @Override public void a(NotShowAgainDialog target, g_2 presenter) {
            target.presenter = (NotShowAgainPresenter) presenter;
        }

        @Override public g_2<?> d(NotShowAgainDialog target) {
            return target.createPresenter();
        }
    }
}
