package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import java.util.Iterator;

import y1.a_2;
import y1.b_2;

public class OpenInViewerViewState extends a_2<OpenInView> implements OpenInView {
    @Override
    public void showNotSupportedText(String name) {
        // The command is passed to c before the views are called. When S5() is false, it is also
        // passed to c after every view in e has received the text.
        ShowNotSupportedTextCommand command = new OpenInViewerViewState.ShowNotSupportedTextCommand(name);
        c.b(command);
        if (!S5()) {
            Iterator iterator = e.iterator();

            while(iterator.hasNext()) {
                OpenInView view = (OpenInView)iterator.next();
                view.showNotSupportedText(name);
            }

            c.a(command);
        }
    }

    /**
     * Carries the name, so the same text can be applied to a view later through a().
     */
    public class ShowNotSupportedTextCommand extends b_2<OpenInView> {
        public final String name;

        ShowNotSupportedTextCommand(String name) {
            super("showNotSupportedText", z1.a_2.class);
            this.name = name;
        }

        @Override
        public void a(OpenInView view) {
            view.showNotSupportedText(this.name);
        }
    }
}
