package valvano;

import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

/**
 * Supplies the presenter bindings for CybeRexEditorFragment. The list from a() always holds
 * exactly one binding.
 */
public class CybeRexEditorBindings extends j_2<CybeRexEditorFragment> {
    
    @Override
    public List<a_2<CybeRexEditorFragment>> a() {
        // The capacity of 1 matches the single binding added below.
        final List<a_2<CybeRexEditorFragment>> presenterBindings = new ArrayList<>(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends a_2<CybeRexEditorFragment> {

        public PresenterBinding() {
            super("presenter", null, CybeRexEditorPresenter.class);
        }

        @Override
        public void a(CybeRexEditorFragment host, g_2 presenter) {
            // The cast throws ClassCastException for any presenter that is not a
            // CybeRexEditorPresenter. The field is written from another package, so it must
            // stay public.
            host.presenter = (CybeRexEditorPresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexEditorFragment host) {
            // The fragment builds its own presenter here, so a new one comes from
            // createPresenter().
            return host.createPresenter();
        }
    }
}
