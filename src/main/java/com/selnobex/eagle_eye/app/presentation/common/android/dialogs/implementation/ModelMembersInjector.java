/*
 * Gives a static setter that stores an AppPreferences in a HuaweiBatterySaveDialog's preferences
 * field, alongside its a_2 interface.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import pk.a_2;

import app.prefs.AppPreferences;

public final class ModelMembersInjector implements a_2<HuaweiBatterySaveDialog> {
    public static void injectModel(HuaweiBatterySaveDialog instance, AppPreferences model) {
        instance.preferences = model;
    }
}
