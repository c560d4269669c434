/*
 * Supplies one binding for IngestEmptyDialogFragment's presenter: method d has the fragment build
 * it with createPresenter, and method a casts the presenter it is handed to
 * IngestEmptyDialogPresenter and stores it in the fragment's package-private presenter field.
 */
package app.ingest;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class IngestEmptyDialogBinder extends j_2<IngestEmptyDialogFragment> {
	@Override
	public List<a_2<IngestEmptyDialogFragment>> a() {
		// Sized 1 for the single binding added below.
		List<a_2<IngestEmptyDialogFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new IngestPresenterBinding());
        return descriptors;
	}

    public class IngestPresenterBinding extends a_2<IngestEmptyDialogFragment> {
        public IngestPresenterBinding() {
            super("presenter", null, IngestEmptyDialogPresenter.class);
        }

        @Override
        public void a(IngestEmptyDialogFragment fragment, g_2 presenter) {
            fragment.presenter = (IngestEmptyDialogPresenter) presenter;
        }

        @Override
        public g_2<?> d(IngestEmptyDialogFragment fragment) {
            return fragment.createPresenter();
        }
    }
}
