package mvp;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

/** Stands for moxy.viewstate.ViewCommand (Moxy 2.2.2), under a cut-off package and another name. */
public abstract class ViewAction<V extends MvpView> extends ViewCommand<V> {

    protected ViewAction(String tag, Class<? extends StateStrategy> strategyType) {
        super(tag, strategyType);
    }
}
