/*
 * Supplies a single binder for CybeRexRestoreToolbarHolder: d gets a presenter from the holder's
 * createPresenter, and a writes a presenter into the holder's presenter field. Each call to a
 * returns a new one-element list holding a new binder.
 */
package app.toolbar;

import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.part.toolbar.CybeRexRestoreToolbarHolder;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class CybeRexRestoreToolbarPresenterProvider extends
        j_2<CybeRexRestoreToolbarHolder>
{

    @Override
    public List<a_2<CybeRexRestoreToolbarHolder>> a()
    {
        List<a_2<CybeRexRestoreToolbarHolder>> presenters = new ArrayList<>(1);

        presenters.add(new CybeRexRestoreToolbarPresenterBinder());

        return presenters;
    }

    public class CybeRexRestoreToolbarPresenterBinder
            extends a_2<CybeRexRestoreToolbarHolder>
    {
        public CybeRexRestoreToolbarPresenterBinder()
        {
            // Passes the tag "presenter" and CybeRexRestorePresenter.class, the same type that a
            // casts to.
            super("presenter", null, CybeRexRestorePresenter.class);
        }

        @Override
        public void a(CybeRexRestoreToolbarHolder holder, g_2 presenter)
        {
            // Throws ClassCastException for any presenter that is not a
            // CybeRexRestorePresenter.
            holder.presenter = (CybeRexRestorePresenter) presenter;
        }

        @Override
        public g_2<?> d(CybeRexRestoreToolbarHolder holder)
        {
            // Creation stays with the holder; the binder adds nothing to it.
            return holder.createPresenter();
        }
    }
}
