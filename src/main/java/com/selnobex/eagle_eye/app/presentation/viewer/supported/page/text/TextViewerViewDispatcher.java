/*
 * Implements TextViewerView by turning each call into a ViewCommand, so the view state can hold it
 * and apply it to views that attach later. All four methods have the same shape, so a change to
 * one usually belongs in all of them. Each command class pairs a tag with a strategy. showText and
 * changeBackground use AddToEndSingleStrategy, which keeps only the newest queued command of the
 * same class. showLoading and hideLoading share one tag and use UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Stands in for the view. Each call is wrapped in an action. The action goes to viewCommands.beforeApply before the
 * views in views are called, and to viewCommands.afterApply after them.
 */
public class TextViewerViewDispatcher extends MvpViewState<TextViewerView> implements TextViewerView {

    @Override
    public void hideLoading() {
        HideLoadingAction currentEvent = new HideLoadingAction();
        viewCommands.beforeApply(currentEvent);
        // When hasNotView() returns true, the action still reaches viewCommands.beforeApply, but no view is called and viewCommands.afterApply is
        // skipped.
        if (hasNotView()) {
            return;
        }
        for (TextViewerView v : views) {
            v.hideLoading();
        }
        viewCommands.afterApply(currentEvent);
    }

    @Override
    public void showText(List<String> lines) {
        // The action keeps a reference to lines, not a copy, so later changes to that list are
        // seen when the action is applied again.
        ShowTextAction currentEvent = new ShowTextAction(lines);
        viewCommands.beforeApply(currentEvent);
        if (hasNotView()) {
            return;
        }
        for (TextViewerView v : views) {
            v.showText(lines);
        }
        viewCommands.afterApply(currentEvent);
    }

    @Override
    public void changeBackground(int colorId) {
        ChangeBackgroundAction currentEvent = new ChangeBackgroundAction(colorId);
        viewCommands.beforeApply(currentEvent);
        if (hasNotView()) {
            return;
        }
        for (TextViewerView v : views) {
            v.changeBackground(colorId);
        }
        viewCommands.afterApply(currentEvent);
    }

    @Override
    public void showLoading() {
        ShowLoadingAction currentEvent = new ShowLoadingAction();
        viewCommands.beforeApply(currentEvent);
        if (hasNotView()) {
            return;
        }
        for (TextViewerView v : views) {
            v.showLoading();
        }
        viewCommands.afterApply(currentEvent);
    }


    /**
     * Uses the same tag as ShowLoadingAction, while the other two actions are tagged with their
     * method names.
     */
    public class HideLoadingAction extends ViewCommand<TextViewerView> {

        HideLoadingAction() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(TextViewerView view) {
            view.hideLoading();
        }
    }


    public class ShowLoadingAction extends ViewCommand<TextViewerView> {

        ShowLoadingAction() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(TextViewerView view) {
            view.showLoading();
        }
    }


    public class ChangeBackgroundAction extends ViewCommand<TextViewerView> {
        /**
         * Kept so that apply can repeat the call with the same colour resource id when the command
         * is applied again.
         */
        public final int colorId;

        ChangeBackgroundAction(int colorId) {
            // With AddToEndSingleStrategy, a newer background change replaces an older queued one,
            // so a view that attaches later gets only the last colour.
            super("changeBackground", AddToEndSingleStrategy.class);

            this.colorId = colorId;
        }

        @Override
        public void apply(TextViewerView view) {
            view.changeBackground(colorId);
        }
    }


    public class ShowTextAction extends ViewCommand<TextViewerView> {
        public final List<String> lines;

        ShowTextAction(List<String> lines) {
            // Likewise only the latest showText stays queued, so a view that attaches later
            // receives the last list of lines and not the earlier ones.
            super("showText", AddToEndSingleStrategy.class);

            this.lines = lines;
        }

        @Override
        public void apply(TextViewerView view) {
            view.showText(lines);
        }
    }
}
