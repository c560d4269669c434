package com.selnobex.eagle_eye.app.presentation.launcher;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

/**
 * Supplies one binding that links LauncherActivity's presenter field to LauncherPresenter: one
 * method builds a fresh presenter and the other stores a given one into the host's field.
 */
public class LauncherPresenterBindings extends j_2<LauncherActivity>   {
    
    public class PresenterBinding extends x1.a_2<LauncherActivity>  {

        public PresenterBinding()  {
            // Passes "presenter" as the tag, null and LauncherPresenter as the class.
            super("presenter", null, LauncherPresenter.class);
        }

        @Override
        public void a(LauncherActivity host, g_2 presenter) {
            // The cast requires that the object passed in is a LauncherPresenter.
            host.presenter = (LauncherPresenter) presenter;
        }

        @Override
        public g_2<?> d(LauncherActivity host) {
            return new LauncherPresenter();
        }
        
    }

    @Override
    public List<x1.a_2<LauncherActivity>> a() {
        // Sized for one element, since the activity has exactly one presenter field.
        List<x1.a_2<LauncherActivity>> presenterBindings = new ArrayList<x1.a_2<LauncherActivity>>(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

}
