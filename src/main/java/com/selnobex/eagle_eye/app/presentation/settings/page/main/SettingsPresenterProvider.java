/*
 * Registers one presenter descriptor for SettingsFragment; the descriptor creates new
 * SettingsPresenter instances and stores a given presenter in the fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import java.util.ArrayList;
import java.util.List;

import app.registry.g_2;
import app.registry.j_2;

import x1.a_2;

public class SettingsPresenterProvider extends j_2<SettingsFragment> {

    @Override
    public List<a_2<SettingsFragment>> a() {
        List<a_2<SettingsFragment>> descriptors = new ArrayList<>(1);
        descriptors.add(new SettingsPresenterDescriptor());
        return descriptors;
    }

    public class SettingsPresenterDescriptor extends a_2<SettingsFragment> {

        public SettingsPresenterDescriptor() {
            super("presenter", null, SettingsPresenter.class);
        }

        @Override
        public void a(final SettingsFragment target, final g_2 presenter) {
            // The cast throws ClassCastException for any other presenter type.
            target.presenter = (SettingsPresenter) presenter;
        }

        @Override
        public g_2<?> d(final SettingsFragment target) {
            // Builds a new presenter on each call, and its constructor starts the subscriptions.
            SettingsPresenter presenter = new SettingsPresenter();
            return presenter;
        }
    }
}
