package operationprogress;

import app.registry.m_2;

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
            c.b(command);
            if (S5()) {
                return;
            }
            for (OperationProgressView view : e) {
                view.dismissView();
            }
            c.a(command);
        }

        public class DismissViewCommand extends y1.b_2<OperationProgressView> {
            DismissViewCommand() {
                super("dismissView", z1.d_2.class);
            }

            @Override
            public void a(OperationProgressView view) {
                view.dismissView();
            }
        }
    }
}
