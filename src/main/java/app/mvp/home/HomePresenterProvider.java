/*
 * Supplies one binder that fills an OrientationChangedDialog's presenter field: d asks the dialog
 * to create its presenter, and a stores the presenter it is given, cast to
 * OrientationChangedPresenter. The list is new on each call to a.
 */
package app.mvp.home;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;
import x1.a_2;

public class HomePresenterProvider extends j_2<OrientationChangedDialog>
{

    @Override
    public List<a_2<OrientationChangedDialog>> a()
    {
        List<a_2<OrientationChangedDialog>> presenters = new ArrayList<>(1);

        presenters.add(new HomePresenterBinder());

        return presenters;
    }

    public class HomePresenterBinder extends a_2<OrientationChangedDialog>
    {
        public HomePresenterBinder()
        {
            super("presenter", null, OrientationChangedPresenter.class);
        }

        @Override
        public void a(OrientationChangedDialog holder, g_2 presenter)
        {
            // A presenter of any other type throws ClassCastException here.
            holder.presenter = (OrientationChangedPresenter) presenter;
        }

        @Override
        public g_2<?> d(OrientationChangedDialog holder)
        {
            return holder.createPresenter();
        }
    }
}
