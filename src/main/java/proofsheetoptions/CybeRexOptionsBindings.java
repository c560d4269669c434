/*
 * Connects CybeRexOptionsFragment to a CybeRexEditorPresenter. The list from a holds a single
 * PresenterBinding. Its d asks the fragment to build the presenter, and its a casts a given
 * presenter and stores it in the fragment's field.
 */
package proofsheetoptions;

import java.util.Collections;
import java.util.List;

import app.cyberex.editor.CybeRexEditorPresenter;
import app.cyberex.editor.CybeRexOptionsFragment;
import app.registry.g_2;
import app.registry.j_2;

/** The "presenter" field of the editor's CybeRexOptionsFragment, made by its createPresenter(). */
public class CybeRexOptionsBindings extends j_2<CybeRexOptionsFragment> {
    @Override
    public List<x1.a_2<CybeRexOptionsFragment>> a() {
        return Collections.singletonList(new PresenterBinding());
    }

    public class PresenterBinding extends x1.a_2<CybeRexOptionsFragment> {
        public PresenterBinding() {
            // The field name and class here must agree with the fragment's presenter field and the
            // cast below.
            super("presenter", null, CybeRexEditorPresenter.class);
        }

        @Override
        public void a(CybeRexOptionsFragment target, g_2 presenter) {
            target.presenter = (CybeRexEditorPresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexOptionsFragment target) {
            return target.createPresenter();
        }
    }
}
