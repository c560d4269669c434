package app.fileoperation3;

import app.registry.i_2;
import app.registry.m_2;

public class OperationsPresenterProvider extends m_2 {

    /**
     * Returns a new OperationsPresenter on each call, so calls never share an instance.
     */
    @Override
    public y1.a_2<? extends i_2> a() {
        return new OperationsPresenter();
    }
}
