/*
 * Appends each command before it runs. After it runs, removes every stored command of exactly the
 * same class that sits ahead of it, so with [A1, B, A2] stored, applying A2 leaves [B, A2].
 */
package listupdate;

import java.util.Iterator;
import java.util.List;


import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

public class SingletonTypeStrategy implements StateStrategy {
    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentCommands, ViewCommand<View> command) {

        for (Iterator<ViewCommand<View>> iterator = currentCommands.iterator(); iterator.hasNext(); ) {
            ViewCommand<View> c = iterator.next();
            if (c.getClass() != command.getClass())
                continue;

            // Identity, not equals, tells the applied command apart from older ones of its class.
            if (c != command) {
                iterator.remove();
            } else {
                // Entries after the command itself are not checked.
                break;
            }
        }

    }

    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentCommands, ViewCommand<View> command) {
        currentCommands.add(command);
    }

}
