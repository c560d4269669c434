package app.ingest;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Adds nothing of its own; it only types MvpViewState by MvpView.
 */
public class IngestPresenterHost extends MvpViewState<MvpView> implements MvpView {

}
