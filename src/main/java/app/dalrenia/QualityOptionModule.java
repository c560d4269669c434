/*
 * Supplies a new QualityOptionPresenter as the view state each time a() is called.
 */
package app.dalrenia;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class QualityOptionModule extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new QualityOptionPresenter();
    }
}
