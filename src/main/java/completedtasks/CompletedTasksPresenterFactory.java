package completedtasks;

import app.registry.i_2;
import app.registry.m_2;

/** Makes CompletedTasksPresenter's view state (see ComponentRegistry). */
public class CompletedTasksPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new CompletedTasksViewState();
    }
}
