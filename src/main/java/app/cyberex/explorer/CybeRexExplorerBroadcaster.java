package app.cyberex.explorer;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;

import y1.a_2;
import moxy.viewstate.ViewCommand;

public class CybeRexExplorerBroadcaster extends a_2<CybeRexItemView> implements CybeRexItemView {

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
            super("showCybeRexInfo", z1.a_2.class);
            this.item = item;
        }

        /**
         * Replays showItem with the stored item on a single view.
         */
        @Override
        public void apply(CybeRexItemView view) {
            view.showItem(item);
        }
    }
}
