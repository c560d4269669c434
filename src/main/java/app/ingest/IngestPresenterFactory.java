/*
 * Creates a new IngestPresenterHost, typed only by MvpView, on every call.
 */
package app.ingest;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class IngestPresenterFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new IngestPresenterHost();
    }
}
