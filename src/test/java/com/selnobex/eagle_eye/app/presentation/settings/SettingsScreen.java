package com.selnobex.eagle_eye.app.presentation.settings;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;

import app.fenbelor.UserInfoCache;
import app.prefs.AppPreferences;
import start.AppSession;

/**
 * Settings as a returning user reaches it: the device holds a registered user, the tutorials and hints
 * are seen, and SettingsActivity opens with the intent the left menu's router (AppNavigator.openSettings)
 * builds. Helpers find the page shown and act on its views and dialogs.
 */
final class SettingsScreen {

    private SettingsScreen() {
    }

    static SettingsActivity open(AppSession s) throws Exception {
        com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s); // Settings opens over Main
        AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
        preferences.markTutorialsWatched(true);
        preferences.setLongTapHintShown(true);
        preferences.setSwipeHintShown(true);
        UserInfoDto user = new UserInfoDto();
        user.setFirstName("Ann");
        user.setLastName("Lee");
        user.setEmail("ann@example.org");
        user.setRegistered(true);
        ((UserInfoCache) AppSession.appScopeObject("userInfoCache")).saveUserInfo(user);
        s.run(500);
        SettingsActivity settings = (SettingsActivity) s.startActivity(SettingsActivity.createIntent(s.app));
        if (!s.runUntil(() -> page(settings) != null && page(settings).getClass().getSimpleName().equals("SettingsFragment"), 10_000)) {
            throw new AssertionError("settings page not shown: " + page(settings));
        }
        return settings;
    }

    /** The page shown in the settings content. */
    static Fragment page(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(com.selnobex.odonata.app.R.id.settings_fragment_content);
    }

    /** Waits until the page shown is of the given class, and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T waitPage(AppSession s, FragmentActivity a, Class<T> type) throws InterruptedException {
        if (!s.runUntil(() -> type.isInstance(page(a)), 10_000)) throw new AssertionError("page " + page(a) + ", not " + type.getSimpleName());
        return (T) page(a);
    }

    /** Taps a view by id on the page. */
    static void tap(AppSession s, Fragment page, int id) throws InterruptedException {
        page.getView().findViewById(id).performClick();
        s.run(300);
    }

    /** The dialog fragment shown under the given class (simple name), waiting for it. */
    static Dialog dialog(AppSession s, FragmentActivity a, String simpleName) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        s.runUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals(simpleName) && ((DialogFragment) f).getDialog() != null) {
                    found[0] = ((DialogFragment) f).getDialog();
                    return true;
                }
            }
            return false;
        }, 5_000);
        if (found[0] == null) throw new AssertionError(simpleName + " not shown");
        return found[0];
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The visible view showing exactly this text (a dialog's button, a list row). */
    static View withText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown() && text.toString().contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the list row showing this text (the nearest ancestor that takes clicks). */
    static void tapRow(AppSession s, View root, CharSequence text) throws InterruptedException {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no row " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        s.run(300);
    }

    /** What the device stand-in answers on a route (GET), as text. */
    static String deviceGet(AppSession s, String route) {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + s.device.port() + route).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a JSON body to the device stand-in (as another client of the device would), returning its answer. */
    static String devicePost(AppSession s, String route, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + s.device.port() + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The HTTP status the device stand-in answers on a route (GET). */
    static int deviceStatus(AppSession s, String route) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + s.device.port() + route).openConnection();
            try {
                return c.getResponseCode();
            } finally {
                c.disconnect();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the button showing this text in the dialogs shown on the screen (waiting for it). */
    static void press(AppSession s, FragmentActivity a, CharSequence text) throws InterruptedException {
        View[] button = new View[1];
        s.runUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    button[0] = withText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                    if (button[0] != null) return true;
                }
            }
            return false;
        }, 5_000);
        if (button[0] == null) throw new AssertionError("no button " + text);
        button[0].performClick();
        s.run(300);
    }

    static EditText input(Dialog d) {
        return find(d.getWindow().getDecorView(), EditText.class);
    }
}
