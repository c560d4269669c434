package com.selnobex.eagle_eye.app.presentation.operations.page;

import java.util.List;

import listitems.OperationItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OperationsListViewState extends MvpViewState<OperationsListView>
        implements OperationsListView {

    @Override
    public void showOperations(List<OperationItem> items) {
        // The command keeps the items list by reference, not as a copy, for replay through apply().
        UpdateListCommand updateListCommand = new UpdateListCommand(items);
        viewCommands.beforeApply(updateListCommand);

        if (hasNotView()) {
            return;
        }

        // Every view in views gets the same list instance.
        for (OperationsListView view : views) {
            view.showOperations(items);
        }
        viewCommands.afterApply(updateListCommand);
    }

    public class UpdateListCommand extends ViewCommand<OperationsListView> {

        public final List<OperationItem> items;

        UpdateListCommand(List<OperationItem> items) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OperationsListView accept) {
            accept.showOperations(items);
        }
    }

    @Override
    public void scrollToTop() {
        // Same pattern as showOperations: a command is created, each view in views is called, then the
        // command is passed to viewCommands.afterApply.
        ScrollToJobsCommand scrollToJobsCommand = new ScrollToJobsCommand();
        viewCommands.beforeApply(scrollToJobsCommand);

        if (hasNotView()) {
            return;
        }

        for (OperationsListView view : views) {
            view.scrollToTop();
        }

        viewCommands.afterApply(scrollToJobsCommand);
    }

    public class ScrollToJobsCommand extends ViewCommand<OperationsListView> {

        ScrollToJobsCommand() {
            super("scrollToJobs", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OperationsListView accept) {
            accept.scrollToTop();
        }
    }
}
