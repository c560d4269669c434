/*
 * Returns a one-element list holding a PresenterBinding tagged presenter. d() builds a fresh
 * WatermarksPresenter, and a() stores a supplied presenter into the fragment's presenter field.
 */
package app.presentation.watermarks;

import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment;

import java.util.ArrayList;
import java.util.List;

public class WatermarksPresenterProvider extends w1.j_2<WatermarksFragment> {

    @Override
    public List<x1.a_2<WatermarksFragment>> a() {
        List<x1.a_2<WatermarksFragment>> list = new ArrayList<>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public class PresenterBinding extends x1.a_2<WatermarksFragment> {
        public PresenterBinding() {
            super("presenter", null, WatermarksPresenter.class);
        }

        @Override
        public void a(WatermarksFragment object, w1.g_2 presenter) {
            // Throws ClassCastException if the presenter passed in is not a WatermarksPresenter.
            object.presenter = (WatermarksPresenter) presenter;
        }

        @Override
        public w1.g_2<?> d(WatermarksFragment object) {
            // The fragment argument is not read; every call returns a new instance.
            return new WatermarksPresenter();
        }
    }
}
