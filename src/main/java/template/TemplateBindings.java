/*
 * Connects TemplateFragment to a TemplatePresenter. The list from a holds a single
 * PresenterBinding. Its d builds the presenter itself and ignores the fragment, and its a casts a
 * given presenter and stores it in the fragment's field.
 */
package template;

import java.util.Collections;
import java.util.List;

import app.cyberex.template.TemplateFragment;
import app.cyberex.template.TemplatePresenter;
import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of TemplateFragment: a new TemplatePresenter, which injects itself in setUpView. */
public class TemplateBindings extends j_2<TemplateFragment> {
    @Override
    public List<x1.a_2<TemplateFragment>> a() {
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<TemplateFragment> {
        public PresenterBinding() {
            super("presenter", null, TemplatePresenter.class);
        }

        @Override
        public void a(TemplateFragment target, g_2 presenter) {
            // A presenter of any other class fails here with ClassCastException.
            target.presenter = (TemplatePresenter) presenter;
        }

        @Override
        public g_2<?> d(TemplateFragment target) {
            return new TemplatePresenter();
        }
    }
}
