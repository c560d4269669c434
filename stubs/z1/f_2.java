package z1;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;
import y1.b_2;

/** Stands for moxy.viewstate.strategy.StateStrategy (Moxy 2.2.2), for the tree's own strategies. */
public interface f_2 extends StateStrategy {

    /** afterApply. */
    <View extends app.registry.i_2> void a(List<b_2<View>> currentState, b_2<View> incomingCommand);

    /** beforeApply. */
    <View extends app.registry.i_2> void b(List<b_2<View>> currentState, b_2<View> incomingCommand);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        b((List) currentState, (b_2) incomingCommand);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        a((List) currentState, (b_2) incomingCommand);
    }
}
