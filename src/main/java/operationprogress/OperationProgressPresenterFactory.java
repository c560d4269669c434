package operationprogress;

import app.registry.m_2;
import moxy.viewstate.ViewCommand;

/** Hands out the view state of OperationProgressView (ComponentRegistry lists it for OperationProgressPresenter). */
public class OperationProgressPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends w1.i_2> a() {
        return new ViewState();
    }

    /** Records dismissView for views that attach later. */
    public static class ViewState extends y1.a_2<OperationProgressView> implements OperationProgressView {

        @Override
        public void dismissView() {
            DismissViewCommand command = new DismissViewCommand();
            viewCommands.beforeApply(command);
            if (hasNotView()) {
                return;
            }
            for (OperationProgressView view : views) {
                view.dismissView();
            }
            viewCommands.afterApply(command);
        }

        public class DismissViewCommand extends ViewCommand<OperationProgressView> {
            DismissViewCommand() {
                super("dismissView", z1.d_2.class);
            }

            @Override
            public void apply(OperationProgressView view) {
                view.dismissView();
            }
        }
    }
}
