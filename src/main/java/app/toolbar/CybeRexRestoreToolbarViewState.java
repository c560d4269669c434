package app.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import y1.a_2;
import y1.b_2;

/**
 * Every view method follows one pattern: build a command, pass it to c.b, return if S5 is true,
 * otherwise call each view in e, then pass the same command to c.a.
 */
public class CybeRexRestoreToolbarViewState
        extends a_2<CybeRexRestoreView>
        implements CybeRexRestoreView
{
    @Override
    public void showEmptyIndices(List<Integer> indexList)
    {
        SelectEmptyBreadcrumbsCommand command = new SelectEmptyBreadcrumbsCommand(
                indexList);
        // This runs before the S5 check, so it happens even when no view is called.
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.showEmptyIndices(indexList);
        }

        // Reached only when S5 was false, after every view in e has been called.
        c.a(command);
    }

    @Override
    public void setLeftToggleState(ToolbarIcon toggleState)
    {
        SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(
                toggleState);
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.setLeftToggleState(toggleState);
        }

        c.a(command);
    }

    @Override
    public void refreshToolbar()
    {
        // refreshToolbar uses ShowBreadcrumbsCommand, whose a also calls refreshToolbar; the
        // command name differs from the method.
        ShowBreadcrumbsCommand command = new ShowBreadcrumbsCommand();
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.refreshToolbar();
        }

        c.a(command);
    }

    @Override
    public void dismiss()
    {
        CloseScreenCommand command = new CloseScreenCommand();
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.dismiss();
        }

        c.a(command);
    }

    @Override
    public void showBreadcrumbNames(List<String> breadcrumbNames)
    {
        ShowBreadcrumbsPathsCommand command = new ShowBreadcrumbsPathsCommand(
                breadcrumbNames);
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.showBreadcrumbNames(breadcrumbNames);
        }

        c.a(command);
    }

    @Override
    public void showDeleteHint()
    {
        // showDeleteHint uses HideBreadcrumbsCommand, whose a also calls showDeleteHint; the
        // command name differs from the method.
        HideBreadcrumbsCommand command = new HideBreadcrumbsCommand();
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.showDeleteHint();
        }

        c.a(command);
    }

    @Override
    public void setTitle(String title)
    {
        SetTitleCommand command = new SetTitleCommand(title);
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.setTitle(title);
        }

        c.a(command);
    }

    public class ShowBreadcrumbsPathsCommand
            extends b_2<CybeRexRestoreView>
    {
        public final List<String> paths;

        ShowBreadcrumbsPathsCommand(List<String> paths)
        {
            super("showBreadcrumbs", z1.a_2.class);
            // Keeps the caller's list itself, not a copy.
            this.paths = paths;
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.showBreadcrumbNames(paths);
        }
    }

    @Override
    public void setBackground(int backgroundId)
    {
        SetBackgroundCommand command = new SetBackgroundCommand(backgroundId);
        c.b(command);

        if (S5())
        {
            return;
        }

        for (CybeRexRestoreView view : e)
        {
            view.setBackground(backgroundId);
        }

        c.a(command);
    }

    public class SetBackgroundCommand
            extends b_2<CybeRexRestoreView>
    {
        public final int backgroundId;

        SetBackgroundCommand(int backgroundId)
        {
            super("setBackground", z1.a_2.class);
            this.backgroundId = backgroundId;
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.setBackground(backgroundId);
        }
    }

    public class SetLeftToggleStateCommand
            extends b_2<CybeRexRestoreView>
    {
        public final ToolbarIcon toggleState;

        SetLeftToggleStateCommand(ToolbarIcon toggleState)
        {
            super("setLeftToggleState", z1.a_2.class);
            this.toggleState = toggleState;
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.setLeftToggleState(toggleState);
        }
    }

    public class SelectEmptyBreadcrumbsCommand
            extends b_2<CybeRexRestoreView>
    {
        public final List<Integer> breadcrumbs;

        SelectEmptyBreadcrumbsCommand(List<Integer> indexList)
        {
            super("selectEmptyBreadcrumbs", z1.a_2.class);
            // Keeps the caller's list itself, not a copy.
            this.breadcrumbs = indexList;
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.showEmptyIndices(breadcrumbs);
        }
    }

    public class CloseScreenCommand
            extends b_2<CybeRexRestoreView>
    {
        CloseScreenCommand()
        {
            // Unlike the other commands here, closeScreen passes z1.d_2 rather than z1.a_2.
            super("closeScreen", z1.d_2.class);
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.dismiss();
        }
    }

    public class SetTitleCommand
            extends b_2<CybeRexRestoreView>
    {
        public final String title;

        SetTitleCommand(String title)
        {
            super("setTitle", z1.a_2.class);
            this.title = title;
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.setTitle(title);
        }
    }

    public class HideBreadcrumbsCommand
            extends b_2<CybeRexRestoreView>
    {
        HideBreadcrumbsCommand()
        {
            // Shares its tag and UniqueReplaceStrategy with ShowBreadcrumbsCommand, so both are
            // handled under one key; changing either tag separates them.
            super("CybeRexRestoreToolbarView::breadcrumbs_visibility",
                  UniqueReplaceStrategy.class
            );
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.showDeleteHint();
        }
    }

    public class ShowBreadcrumbsCommand
            extends b_2<CybeRexRestoreView>
    {
        ShowBreadcrumbsCommand()
        {
            super("CybeRexRestoreToolbarView::breadcrumbs_visibility",
                  UniqueReplaceStrategy.class
            );
        }

        @Override
        public void a(CybeRexRestoreView view)
        {
            view.refreshToolbar();
        }
    }
}
