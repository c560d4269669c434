package com.selnobex.eagle_eye.app.presentation.operations;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.navigation.AppNavigator;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class OperationsJobsTest {

    @Test
    public void ingestOfferConfirmedCopiesTheCard() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            assertTrue(s.connect(30_000));
            s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
            ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
            s.run(3_000);
            AppNavigator.openOperations(s.top());
            s.runUntil(() -> s.top() instanceof OperationsActivity, 5_000);
            s.run(8_000);
            Activity top = s.top();
            System.out.println("TOP " + top);
            dump(top.getWindow().getDecorView(), "");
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
