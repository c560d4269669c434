package com.selnobex.eagle_eye.app.presentation.operations.page;

import java.util.List;

import listitems.OperationItem;

public class OperationsListViewState extends y1.a_2<OperationsListView>
        implements OperationsListView {

    @Override
    public void showOperations(List<OperationItem> items) {
        // The command keeps the items list by reference, not as a copy, for replay through a().
        UpdateListCommand updateListCommand = new UpdateListCommand(items);
        c.b(updateListCommand);

        if (S5()) {
            return;
        }

        // Every view in e gets the same list instance.
        for (OperationsListView view : e) {
            view.showOperations(items);
        }
        c.a(updateListCommand);
    }

    public class UpdateListCommand extends y1.b_2<OperationsListView> {

        public final List<OperationItem> items;

        UpdateListCommand(List<OperationItem> items) {
            super("updateList", z1.a_2.class);
            this.items = items;
        }

        @Override
        public void a(OperationsListView accept) {
            accept.showOperations(items);
        }
    }

    @Override
    public void scrollToTop() {
        // Same pattern as showOperations: a command is created, each view in e is called, then the
        // command is passed to c.a.
        ScrollToJobsCommand scrollToJobsCommand = new ScrollToJobsCommand();
        c.b(scrollToJobsCommand);

        if (S5()) {
            return;
        }

        for (OperationsListView view : e) {
            view.scrollToTop();
        }

        c.a(scrollToJobsCommand);
    }

    public class ScrollToJobsCommand extends y1.b_2<OperationsListView> {

        ScrollToJobsCommand() {
            super("scrollToJobs", z1.d_2.class);
        }

        @Override
        public void a(OperationsListView accept) {
            accept.scrollToTop();
        }
    }
}
