package z1;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;
import y1.b_2;

/**
 * Stands for moxy.viewstate.strategy.StateStrategy (Moxy 2.2.2), for the tree's own strategies. Commands that are
 * Moxy's own ViewCommand rather than y1.b_2 reach the strategy wrapped, and go back into Moxy's list unwrapped.
 */
public interface f_2 extends StateStrategy {

    /** afterApply. */
    <View extends MvpView> void a(List<b_2<View>> currentState, b_2<View> incomingCommand);

    /** beforeApply. */
    <View extends MvpView> void b(List<b_2<View>> currentState, b_2<View> incomingCommand);

    @Override
    default <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        apply(currentState, incomingCommand, true);
    }

    @Override
    default <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        apply(currentState, incomingCommand, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void apply(List currentState, ViewCommand incomingCommand, boolean before) {
        List<b_2> state = new ArrayList<>();
        for (Object command : currentState) state.add(Wrapped.of((ViewCommand) command));
        if (before) b((List) state, Wrapped.of(incomingCommand));
        else a((List) state, Wrapped.of(incomingCommand));
        currentState.clear();
        for (b_2 command : state) currentState.add(command instanceof Wrapped ? ((Wrapped) command).command : command);
    }

    /** A Moxy ViewCommand seen as a y1.b_2. */
    final class Wrapped extends b_2<Object> {
        final ViewCommand<MvpView> command;

        @SuppressWarnings("unchecked")
        private Wrapped(ViewCommand<?> command) {
            super(command.getTag(), command.getStrategyType());
            this.command = (ViewCommand<MvpView>) command;
        }

        @SuppressWarnings("rawtypes")
        static b_2 of(ViewCommand<?> command) {
            return command instanceof b_2 ? (b_2) command : new Wrapped(command);
        }

        @Override
        public void a(Object view) {
            command.apply((MvpView) view);
        }
    }
}
