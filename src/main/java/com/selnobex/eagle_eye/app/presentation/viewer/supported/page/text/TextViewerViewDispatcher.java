package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

/**
 * Stands in for the view. Each call is wrapped in an action. The action goes to c.b before the
 * views in e are called, and to c.a after them.
 */
public class TextViewerViewDispatcher extends y1.a_2<TextViewerView> implements TextViewerView {

    @Override
    public void hideLoading() {
        HideLoadingAction currentEvent = new HideLoadingAction();
        c.b(currentEvent);
        // When S5 returns true, the action still reaches c.b, but no view is called and c.a is
        // skipped.
        if (S5()) {
            return;
        }
        for (TextViewerView v : e) {
            v.hideLoading();
        }
        c.a(currentEvent);
    }

    @Override
    public void showText(List<String> lines) {
        ShowTextAction currentEvent = new ShowTextAction(lines);
        c.b(currentEvent);
        if (S5()) {
            return;
        }
        for (TextViewerView v : e) {
            v.showText(lines);
        }
        c.a(currentEvent);
    }

    @Override
    public void changeBackground(int colorId) {
        ChangeBackgroundAction currentEvent = new ChangeBackgroundAction(colorId);
        c.b(currentEvent);
        if (S5()) {
            return;
        }
        for (TextViewerView v : e) {
            v.changeBackground(colorId);
        }
        c.a(currentEvent);
    }

    @Override
    public void showLoading() {
        ShowLoadingAction currentEvent = new ShowLoadingAction();
        c.b(currentEvent);
        if (S5()) {
            return;
        }
        for (TextViewerView v : e) {
            v.showLoading();
        }
        c.a(currentEvent);
    }


    public class HideLoadingAction extends y1.b_2<TextViewerView> {

        HideLoadingAction() {
            // Uses the same tag and strategy as ShowLoadingAction. Keep the two in step.
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(TextViewerView view) {
            view.hideLoading();
        }
    }


    public class ShowLoadingAction extends y1.b_2<TextViewerView> {

        ShowLoadingAction() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(TextViewerView view) {
            view.showLoading();
        }
    }


    public class ChangeBackgroundAction extends y1.b_2<TextViewerView> {
        public final int colorId;

        ChangeBackgroundAction(int colorId) {
            // changeBackground and showText each have their own tag.
            super("changeBackground", z1.a_2.class);

            this.colorId = colorId;
        }

        @Override
        public void a(TextViewerView view) {
            view.changeBackground(colorId);
        }
    }


    public class ShowTextAction extends y1.b_2<TextViewerView> {
        /**
         * Keeps the caller's list itself. The list is not copied.
         */
        public final List<String> lines;

        ShowTextAction(List<String> lines) {
            super("showText", z1.a_2.class);

            this.lines = lines;
        }

        @Override
        public void a(TextViewerView view) {
            view.showText(lines);
        }
    }
}
