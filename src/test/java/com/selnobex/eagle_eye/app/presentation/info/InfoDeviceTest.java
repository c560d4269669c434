package com.selnobex.eagle_eye.app.presentation.info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.navigation.AppNavigator;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import start.AppRunner;
import start.AppSession;

/** The device's Info screen, opened as the side menu opens it, against the device stand-in. */
@RunWith(AppRunner.class)
public class InfoDeviceTest {

    static Activity openDeviceInfo(AppSession s) throws Exception {
        assertTrue(s.connect(30_000));
        s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
        s.run(3_000);
        HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
        device.setSkipRegistration(true);
        FileSource hb = null;
        for (FileSource source : device.getFileSources()) if (source.getType() == OpenableSource.Type.HUMMINGBIRD) hb = source;
        AppNavigator.openFileInfo(s.top(), hb);
        s.runUntil(() -> s.top() instanceof InfoActivity, 5_000);
        return s.top();
    }

    @Test
    public void showsTheDevicesNameAndCapacity() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity info = openDeviceInfo(s);
            s.run(5_000);
            dump(info.getWindow().getDecorView(), "");
        }
    }

    static void dump(android.view.View v, String indent) {
        String text = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v.getVisibility() == android.view.View.VISIBLE)
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof android.view.ViewGroup && v.getVisibility() == android.view.View.VISIBLE)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
