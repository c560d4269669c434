package viewstate;

import app.registry.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

/**
 * One recorded view call: its tag, the strategy that decides whether it is kept, and how to
 * repeat it on a view.
 *
 * @param <V> the view type
 */
public abstract class ViewAction<V extends MvpView> extends ViewCommand<V> {

    protected ViewAction(String tag, Class<? extends StateStrategy> strategyType) {
        super(tag, strategyType);
    }
}
