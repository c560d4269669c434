/*
 * Stands between the toolbar presenter and any attached CybeRexRestoreView: each view call is
 * wrapped in a ViewCommand that holds its arguments and whose apply makes the same call again. The
 * commands go through viewCommands with a strategy named in each constructor, so views attached
 * later can receive saved commands; with AddToEndSingleStrategy, a newer command of the same kind
 * replaces the saved one. Views are kept in the inherited views collection, which this class only
 * iterates.
 */
package app.toolbar;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every view method follows one pattern: build a command, pass it to viewCommands.beforeApply, return if hasNotView() is true,
 * otherwise call each view in views, then pass the same command to viewCommands.afterApply.
 */
public class CybeRexRestoreToolbarViewState
        extends MvpViewState<CybeRexRestoreView>
        implements CybeRexRestoreView
{
    @Override
    public void showEmptyIndices(List<Integer> indexList)
    {
        // The command keeps the caller's list itself, not a copy, so edits made to that list later
        // show up when the command is applied again.
        SelectEmptyBreadcrumbsCommand command = new SelectEmptyBreadcrumbsCommand(
                indexList);
        // This runs before the hasNotView() check, so it happens even when no view is called.
        viewCommands.beforeApply(command);

        // With no view, nothing is shown now and afterApply is skipped; the command stays only as
        // beforeApply left it.
        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.showEmptyIndices(indexList);
        }

        // Reached only when hasNotView() was false, after every view in views has been called.
        viewCommands.afterApply(command);
    }

    @Override
    public void setLeftToggleState(ToolbarIcon toggleState)
    {
        SetLeftToggleStateCommand command = new SetLeftToggleStateCommand(
                toggleState);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        // The loop runs over views as they are at this call; a view absent now sees the command
        // only if viewCommands still holds it when that view attaches.
        for (CybeRexRestoreView view : views)
        {
            view.setLeftToggleState(toggleState);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void refreshToolbar()
    {
        // refreshToolbar uses ShowBreadcrumbsCommand, whose apply also calls refreshToolbar; the
        // command name differs from the method.
        ShowBreadcrumbsCommand command = new ShowBreadcrumbsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.refreshToolbar();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismiss()
    {
        // Built with OneExecutionStateStrategy, so under Moxy's rules the close is not kept for
        // views that attach after it has run.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.dismiss();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBreadcrumbNames(List<String> breadcrumbNames)
    {
        ShowBreadcrumbsPathsCommand command = new ShowBreadcrumbsPathsCommand(
                breadcrumbNames);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.showBreadcrumbNames(breadcrumbNames);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteHint()
    {
        // showDeleteHint uses HideBreadcrumbsCommand, whose apply also calls showDeleteHint; the
        // command name differs from the method.
        HideBreadcrumbsCommand command = new HideBreadcrumbsCommand();
        // A showDeleteHint call goes through beforeApply with a HideBreadcrumbsCommand, whose tag
        // and strategy it shares with refreshToolbar's command.
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.showDeleteHint();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title)
    {
        // Under AddToEndSingleStrategy, two setTitle calls leave only the second SetTitleCommand
        // saved, so a view attached later sees just that title.
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the names passed to showBreadcrumbNames; its tag reads "showBreadcrumbs" though only
     * showBreadcrumbNames builds it.
     */
    public class ShowBreadcrumbsPathsCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        /**
         * Holds the caller's list reference; the constructor copies nothing.
         */
        public final List<String> paths;

        ShowBreadcrumbsPathsCommand(List<String> paths)
        {
            // AddToEndSingleStrategy keeps at most one of these saved, the last; older breadcrumb
            // lists are dropped.
            super("showBreadcrumbs", AddToEndSingleStrategy.class);
            this.paths = paths;
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            view.showBreadcrumbNames(paths);
        }
    }

    @Override
    public void setBackground(int backgroundId)
    {
        // backgroundId is an int passed unchanged to each view and kept in the command for later
        // views.
        SetBackgroundCommand command = new SetBackgroundCommand(backgroundId);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (CybeRexRestoreView view : views)
        {
            view.setBackground(backgroundId);
        }

        viewCommands.afterApply(command);
    }

    public class SetBackgroundCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        public final int backgroundId;

        SetBackgroundCommand(int backgroundId)
        {
            super("setBackground", AddToEndSingleStrategy.class);
            this.backgroundId = backgroundId;
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            // Replays the saved id, so a view attached after setBackground receives the last id
            // set.
            view.setBackground(backgroundId);
        }
    }

    /**
     * Wraps setLeftToggleState; the stored ToolbarIcon is passed on unchanged, including null.
     */
    public class SetLeftToggleStateCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        public final ToolbarIcon toggleState;

        SetLeftToggleStateCommand(ToolbarIcon toggleState)
        {
            super("setLeftToggleState", AddToEndSingleStrategy.class);
            this.toggleState = toggleState;
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            view.setLeftToggleState(toggleState);
        }
    }

    /**
     * Built by showEmptyIndices; its field is named breadcrumbs but holds the same index list, and
     * apply calls showEmptyIndices with it.
     */
    public class SelectEmptyBreadcrumbsCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        public final List<Integer> breadcrumbs;

        SelectEmptyBreadcrumbsCommand(List<Integer> indexList)
        {
            super("selectEmptyBreadcrumbs", AddToEndSingleStrategy.class);
            this.breadcrumbs = indexList;
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            view.showEmptyIndices(breadcrumbs);
        }
    }

    /**
     * Wraps dismiss and carries no arguments.
     */
    public class CloseScreenCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        CloseScreenCommand()
        {
            // Unlike the other commands here, closeScreen passes OneExecutionStateStrategy rather than AddToEndSingleStrategy.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            // A replayed close calls dismiss on the view, the same call the method makes directly.
            view.dismiss();
        }
    }

    public class SetTitleCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        public final String title;

        SetTitleCommand(String title)
        {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            view.setTitle(title);
        }
    }

    /**
     * Shares its tag and UniqueReplaceStrategy with ShowBreadcrumbsCommand; no other command here
     * uses that tag or that strategy.
     */
    public class HideBreadcrumbsCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        HideBreadcrumbsCommand()
        {
            super("CybeRexRestoreToolbarView::breadcrumbs_visibility",
                  UniqueReplaceStrategy.class
            );
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            view.showDeleteHint();
        }
    }

    /**
     * Carries no arguments; apply calls refreshToolbar, and its tag matches
     * HideBreadcrumbsCommand's.
     */
    public class ShowBreadcrumbsCommand
            extends ViewCommand<CybeRexRestoreView>
    {
        ShowBreadcrumbsCommand()
        {
            super("CybeRexRestoreToolbarView::breadcrumbs_visibility",
                  UniqueReplaceStrategy.class
            );
        }

        @Override
        public void apply(CybeRexRestoreView view)
        {
            view.refreshToolbar();
        }
    }
}
