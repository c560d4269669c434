/*
 * Before each command runs, removes the first stored command with an equal tag and appends the new
 * one, so [tag_lock, selectTab] plus a new tag_lock becomes [selectTab, tag_lock].
 */
package listupdate;

import java.util.Iterator;
import java.util.List;


import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

public class UniqueReplaceStrategy implements StateStrategy {

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentCommands, ViewCommand<View> command) {
        // nothing
    }

    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentCommands, ViewCommand<View> command) {
        for (Iterator<ViewCommand<View>> iterator = currentCommands.iterator(); iterator.hasNext(); ) {
            ViewCommand<View> c = iterator.next();
            if (c.getTag().equals(command.getTag())) {
                iterator.remove();
                // Only the first match is removed; any later entries with an equal tag stay.
                break;
            }
        }
        currentCommands.add(command);
    }
}
