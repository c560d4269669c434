package app.sharing.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;

/**
 * Each setter wraps its argument in a command and hands it to c.b. It then forwards the call to
 * every view in e unless S5() holds, and calls c.a only after forwarding.
 */
public class ToolbarBroadcaster extends y1.a_2<ToolbarView> implements ToolbarView {
    @Override
    public void setRightItems(List<ToolbarConfig> items) {
        final ChangeRightItemsCommand command = new ChangeRightItemsCommand(items);
        c.b(command);

        // When S5() is true, no view is called and c.a is skipped, but c.b has already received
        // the command.
        if (S5()) {
            return;
        }

        for (ToolbarView v : e) {
            v.setRightItems(items);
        }

        c.a(command);
    }

    @Override
    public void setLeftToggleState(ToolbarIcon toggleState) {
        final SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(toggleState);
        c.b(command);

        if (S5()) {
            return;
        }

        for (ToolbarView v : e) {
            v.setLeftToggleState(toggleState);
        }

        c.a(command);
    }

    @Override
    public void setBackground(int background) {
        final SetBackgroundCommand command = new SetBackgroundCommand(background);
        c.b(command);

        if (S5()) {
            return;
        }

        for (ToolbarView v : e) {
            v.setBackground(background);
        }

        c.a(command);
    }

    @Override
    public void setTitle(String title) {
        final SetTitleCommand command = new SetTitleCommand(title);
        c.b(command);

        if (S5()) {
            return;
        }

        for (ToolbarView v : e) {
            v.setTitle(title);
        }

        c.a(command);
    }

    /**
     * Commands keep their argument so that a() can apply it again to any view later.
     */
    public class ChangeRightItemsCommand extends y1.b_2<ToolbarView> {
        public final List<ToolbarConfig> rightItems;

        /**
         * The list is kept as it was given, not copied, so later changes to it are seen when the
         * command is applied.
         */
        ChangeRightItemsCommand(List<ToolbarConfig> rightItems) {
            super("changeRightItems", z1.a_2.class);
            this.rightItems = rightItems;
        }

        @Override
        public void a(ToolbarView mvpView) {
            mvpView.setRightItems(rightItems);
        }
    }

    public class SetLeftToggleStateCommand extends y1.b_2<ToolbarView> {
        public final ToolbarIcon toggleState;

        SetLeftToggleStateCommand(ToolbarIcon toggleState) {
            super("setLeftToggleState", z1.a_2.class);
            this.toggleState = toggleState;
        }

        @Override
        public void a(ToolbarView mvpView) {
            mvpView.setLeftToggleState(toggleState);
        }
    }

    public class SetBackgroundCommand extends y1.b_2<ToolbarView> {
        public final int background;

        SetBackgroundCommand(int background) {
            super("setBackground", z1.a_2.class);
            this.background = background;
        }

        @Override
        public void a(ToolbarView mvpView) {
            mvpView.setBackground(background);
        }
    }

    public class SetTitleCommand extends y1.b_2<ToolbarView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", z1.a_2.class);
            this.title = title;
        }

        @Override
        public void a(ToolbarView mvpView) {
            mvpView.setTitle(title);
        }
    }
}
