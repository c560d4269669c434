/*
 * Lists the providers that give an AppearanceFragment its presenter. There is only one: it builds
 * a fresh AppearancePresenter and stores it in the fragment's presenter field.
 */
package app.appearance;

import java.util.ArrayList;
import java.util.List;
import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class AppearanceProviders extends j_2<AppearanceFragment> {

    @Override
    public List<a_2<AppearanceFragment>> a() {
        // The initial capacity of 1 matches the single provider added below.
        List<a_2<AppearanceFragment>> disps =
                new ArrayList<>(1);
        
        disps.add(new PresenterProvider());
        
        return disps;
    }

    public class PresenterProvider extends a_2<AppearanceFragment> {

        public PresenterProvider() {
            super("presenter", null, AppearancePresenter.class);
        }
        
        @Override
        public void a(AppearanceFragment target, g_2 presenter) {
            // The cast is needed because the parameter is typed as g_2. An object of any other
            // class here would throw ClassCastException.
            target.presenter = ((AppearancePresenter) presenter);
        }

        @Override
        public g_2<?> d(AppearanceFragment delegate) {
            // The delegate is ignored, so each call returns a new presenter with no state carried
            // over.
            return new AppearancePresenter();
        }
    }
}
