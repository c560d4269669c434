package y1;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

/** Stands for moxy.viewstate.ViewCommand (Moxy 2.2.2). */
public abstract class b_2<V> extends ViewCommand<MvpView> {

    protected b_2(String tag, Class<? extends StateStrategy> strategyType) {
        super(tag, strategyType);
    }

    /** apply. */
    public abstract void a(V view);

    @Override
    @SuppressWarnings("unchecked")
    public void apply(MvpView view) {
        a((V) view);
    }

    /** getTag. */
    public String c() {
        return getTag();
    }
}
