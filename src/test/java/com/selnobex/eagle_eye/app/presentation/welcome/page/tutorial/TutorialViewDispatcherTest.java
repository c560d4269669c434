/*
 * Checks that a command given to TutorialViewDispatcher before any view is attached is held and
 * handed over once. The first view to attach receives it, and a view attached after that one
 * detaches receives nothing.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TutorialViewDispatcherTest {

    /**
     * Keeps the name of each method called on it, in call order, so a test can compare the exact
     * sequence a view received, including an empty one.
     */
    private static class RecordingView implements TutorialView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showTelemetryPage() {
            calls.add("showTelemetryPage");
        }

        @Override
        public void openExplorer() {
            calls.add("openExplorer");
        }
    }

    @Test
    public void aCommandSentWithoutAViewReachesTheFirstViewThatAttachesOnlyOnce() {
        TutorialViewDispatcher state = new TutorialViewDispatcher();
        state.openExplorer();

        RecordingView first = new RecordingView();
        state.attachView(first);
        state.detachView(first);
        RecordingView second = new RecordingView();
        state.attachView(second);

        assertEquals(List.of("openExplorer"), first.calls);
        assertEquals(List.of(), second.calls);
    }
}
