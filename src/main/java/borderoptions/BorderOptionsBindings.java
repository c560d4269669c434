/*
 * Gives CybeRexOptionsFragment exactly one binding, PresenterBinding, which names the
 * borderOptionsPresenter field. Its a method writes a presenter handed in into that field, and its
 * d method builds the presenter to hand in.
 */
package borderoptions;

import java.util.Collections;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import fenbelor.BorderOptionsPresenter;
import fenbelor.CybeRexOptionsFragment;

/** The "borderOptionsPresenter" field of the border options fragment: a new presenter, injected in its setUpView. */
public class BorderOptionsBindings extends j_2<CybeRexOptionsFragment> {
    @Override
    public List<x1.a_2<CybeRexOptionsFragment>> a() {
        // The list holds one element and cannot be changed.
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<CybeRexOptionsFragment> {
        public PresenterBinding() {
            super("borderOptionsPresenter", null, BorderOptionsPresenter.class);
        }

        @Override
        public void a(CybeRexOptionsFragment target, g_2 presenter) {
            // The cast throws ClassCastException if the presenter handed in is not a
            // BorderOptionsPresenter.
            target.borderOptionsPresenter = (BorderOptionsPresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexOptionsFragment target) {
            // Each call makes a fresh presenter.
            return new BorderOptionsPresenter();
        }
    }
}
