package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class OpenInViewerViewState extends MvpViewState<OpenInView> implements OpenInView {
    @Override
    public void showNotSupportedText(String name) {
        // The command is passed to viewCommands before the views are called. When hasNotView() is false, it is also
        // passed to viewCommands after every view in views has received the text.
        ShowNotSupportedTextCommand command = new OpenInViewerViewState.ShowNotSupportedTextCommand(name);
        viewCommands.beforeApply(command);
        if (!hasNotView()) {
            Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
                OpenInView view = (OpenInView)iterator.next();
                view.showNotSupportedText(name);
            }

            viewCommands.afterApply(command);
        }
    }

    /**
     * Carries the name, so the same text can be applied to a view later through apply().
     */
    public class ShowNotSupportedTextCommand extends ViewCommand<OpenInView> {
        public final String name;

        ShowNotSupportedTextCommand(String name) {
            super("showNotSupportedText", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(OpenInView view) {
            view.showNotSupportedText(this.name);
        }
    }
}
