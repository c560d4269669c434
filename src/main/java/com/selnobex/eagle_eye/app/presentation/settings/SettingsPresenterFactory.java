/*
 * Registers one presenter binding for the settings activity, with the tag "presenter" and the
 * class SettingsPresenter. The binding's d method builds the presenter through the activity's
 * createPresenter. Its a method stores the presenter it receives in the activity's
 * settingsPresenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import java.util.ArrayList;
import java.util.List;

import app.registry.j_2;

public class SettingsPresenterFactory extends j_2<SettingsActivity> {

    public class PresenterBinding extends x1.a_2<SettingsActivity> {
        public PresenterBinding() {
            super("presenter", null, SettingsPresenter.class);
        }

        @Override
        public void a(SettingsActivity actualView, w1.g_2 presenter) {
            actualView.settingsPresenter = (SettingsPresenter) presenter;
        }

        @Override
        public w1.g_2<?> d(SettingsActivity actualView) {
            return actualView.createPresenter();
        }
    }

    @Override
    public List<x1.a_2<SettingsActivity>> a() {
        // Sized for the single binding added below.
        List<x1.a_2<SettingsActivity>> result = new ArrayList<>(1);
        result.add(new PresenterBinding());
        return result;
    }
}
