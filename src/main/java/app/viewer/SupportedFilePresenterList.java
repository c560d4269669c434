/*
 * Supplies the presenter binding for SupportedFileActivity: a() returns a new one-element list on
 * each call, and its PresenterBinding both obtains the presenter from the host and stores it into
 * the host's presenter field.
 */
package app.viewer;

import java.util.ArrayList;
import java.util.List;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerPresenter;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class SupportedFilePresenterList extends j_2<SupportedFileActivity> {

    @Override
    public List<a_2<SupportedFileActivity>> a() {
        List<a_2<SupportedFileActivity>> list = new ArrayList<a_2<SupportedFileActivity>>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public class PresenterBinding extends a_2<SupportedFileActivity> {

        public PresenterBinding() {
            super("presenter", null, SupportedViewerPresenter.class);
        }

        @Override
        public void a(SupportedFileActivity host, g_2 presenter) {
            // Casts to SupportedViewerPresenter, so any other g_2 passed in throws
            // ClassCastException.
            host.presenter = (SupportedViewerPresenter) presenter;
        }

        @Override
        public g_2<?> d(SupportedFileActivity host) {
            // Delegates creation to the host's createPresenterFromIntent, so the presenter depends
            // on the activity instance passed in.
            return host.createPresenterFromIntent();
        }
    }
}
