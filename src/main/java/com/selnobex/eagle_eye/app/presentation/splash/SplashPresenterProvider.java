/*
 * Supplies one binding for the activity's presenter field. Unlike the reduce dialog's binding, it
 * creates the SplashPresenter directly without asking the host, then writes it into the field with
 * a cast.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

public class SplashPresenterProvider extends j_2<SplashActivity> {
    @Override
    public List<x1.a_2<SplashActivity>> a() {
        List<x1.a_2<SplashActivity>> list = new ArrayList<>(1);
        list.add(new SplashPresenterBinding());

        return list;
    }
    public class SplashPresenterBinding extends x1.a_2<SplashActivity> {
        public SplashPresenterBinding() {
            super("presenter", null, SplashPresenter.class);
        }

        @Override
        public void a(SplashActivity targetHost, g_2 presenter) {
            targetHost.presenter = (SplashPresenter) presenter;
        }

        @Override
        public g_2<?> d(SplashActivity targetHost) {
            return new SplashPresenter();
        }
    }
}
