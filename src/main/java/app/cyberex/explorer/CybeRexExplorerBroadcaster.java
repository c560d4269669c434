/*
 * Moxy view state for CybeRexItemView. showItem wraps the item in a ShowCybeRexInfoEvent and
 * records it through viewCommands.beforeApply before touching any view. With no view attached it
 * stops there; otherwise it calls showItem on each attached view and then afterApply.
 */
package app.cyberex.explorer;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CybeRexExplorerBroadcaster extends MvpViewState<CybeRexItemView> implements CybeRexItemView {

    @Override
    public void showItem(CybeRexExplorerItem cybeRexExplorerItem) {
        ShowCybeRexInfoEvent event = new ShowCybeRexInfoEvent(cybeRexExplorerItem);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (CybeRexItemView v : views) {
            v.showItem(cybeRexExplorerItem);
        }

        viewCommands.afterApply(event);
    }


    public class ShowCybeRexInfoEvent extends ViewCommand<CybeRexItemView> {

        public final CybeRexExplorerItem item;

        ShowCybeRexInfoEvent(CybeRexExplorerItem item) {
            // AddToEndSingleStrategy keeps only the newest command with this tag, so a view
            // attached later gets just the last item shown.
            super("showCybeRexInfo", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(CybeRexItemView view) {
            view.showItem(item);
        }
    }
}
