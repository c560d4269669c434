/*
 * Stands between the presenter and the notifications view. Each NotificationsView call wraps its
 * arguments in a command, records it with beforeApply, forwards the call to every attached view
 * and then reports it with afterApply. Each command's tag and strategy decide what is kept for
 * views that attach later. Show and hide of progress share one tag, and so do show and hide of
 * content. The list and empty commands use AddToEndSingleStrategy, and the clear-all dialog uses
 * OneExecutionStateStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import rx.functions.Action0;

import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

/**
 * View state that records view commands and replays them to attached views.
 */
public class NotificationsViewProxy
        extends MvpViewState<NotificationsView>
        implements NotificationsView
{
    @Override
    public void hideContent()
    {
        HideContentCommand command = new HideContentCommand();
        viewCommands.beforeApply(command);
        // With no view attached the command stays as beforeApply recorded it and the loop and
        // afterApply are skipped; its strategy governs whether a later view receives it.
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.hideContent();
        // Called only after delivery, letting the strategy adjust what it keeps once the command
        // has run.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress()
    {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.showProgress();
        viewCommands.afterApply(command);
    }

    @Override
    public void showNotifications(List<HistoryItem> notifications)
    {
        ShowNotificationsCommand command = new ShowNotificationsCommand(notifications);
        viewCommands.beforeApply(command);
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.showNotifications(notifications);
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent()
    {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.showContent();
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress()
    {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.hideProgress();
        viewCommands.afterApply(command);
    }

    @Override
    public void showClearAllDialog(Action0 confirmAction, Action0 cancelAction)
    {
        ShowClearAllDialogCommand command = new ShowClearAllDialogCommand(confirmAction, cancelAction);
        viewCommands.beforeApply(command);
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.showClearAllDialog(confirmAction, cancelAction);
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty()
    {
        ShowEmptyCommand command = new ShowEmptyCommand();
        viewCommands.beforeApply(command);
        if(hasNotView())
            return;
        for(NotificationsView view : views)
            view.showEmpty();
        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<NotificationsView>
    {
        ShowProgressCommand()
        {
            // Shares the tag "LoadingDelegate :: progress" with HideProgressCommand, so
            // UniqueReplaceStrategy handles show and hide progress as one pair.
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<NotificationsView>
    {
        HideProgressCommand()
        {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.hideProgress();
        }
    }

    public class ShowContentCommand extends ViewCommand<NotificationsView>
    {
        ShowContentCommand()
        {
            // Shares the tag "LoadingDelegate :: content" with HideContentCommand, pairing show
            // and hide content the same way.
            super("LoadingDelegate :: content", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.showContent();
        }
    }

    public class HideContentCommand extends ViewCommand<NotificationsView>
    {
        HideContentCommand()
        {
            super("LoadingDelegate :: content", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.hideContent();
        }
    }

    public class ShowClearAllDialogCommand extends ViewCommand<NotificationsView>
    {
        public final Action0 confirmAction;
        public final Action0 cancelAction;

        ShowClearAllDialogCommand(Action0 confirmAction, Action0 cancelAction)
        {
            // Under OneExecutionStateStrategy the dialog reaches the views present now, or the
            // next one to attach, and is then dropped, so a reattach does not open it a second
            // time.
            super("showClearAllDialog", OneExecutionStateStrategy.class);
            // Both callbacks are kept so a delayed delivery still wires the presenter's confirm
            // and cancel handlers.
            this.confirmAction = confirmAction;
            this.cancelAction = cancelAction;
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.showClearAllDialog(confirmAction, cancelAction);
        }
    }

    public class ShowNotificationsCommand extends ViewCommand<NotificationsView>
    {
        /**
         * Holds the list reference as passed, so a replay shows that same list object.
         */
        public final List<HistoryItem> notifications;

        ShowNotificationsCommand(List<HistoryItem> notifications)
        {
            // Only the latest copy is kept, so a reattached view gets the most recent list rather
            // than every earlier one.
            super("showNotifications", AddToEndSingleStrategy.class);
            this.notifications = notifications;
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.showNotifications(notifications);
        }
    }

    public class ShowEmptyCommand extends ViewCommand<NotificationsView>
    {
        ShowEmptyCommand()
        {
            // Kept in the queue alongside showNotifications; after replay, whichever of the two
            // was recorded last decides which panel the fragment shows.
            super("showEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NotificationsView view)
        {
            view.showEmpty();
        }
    }
}
