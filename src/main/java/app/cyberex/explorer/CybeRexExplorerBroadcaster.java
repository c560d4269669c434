package app.cyberex.explorer;

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;

import y1.a_2;
import y1.b_2;

public class CybeRexExplorerBroadcaster extends a_2<CybeRexItemView> implements CybeRexItemView {

    @Override
    public void showItem(CybeRexExplorerItem cybeRexExplorerItem) {
        ShowCybeRexInfoEvent event = new ShowCybeRexInfoEvent(cybeRexExplorerItem);
        c.b(event);

        if (S5()) {
            return;
        }

        for (CybeRexItemView v : e) {
            v.showItem(cybeRexExplorerItem);
        }

        c.a(event);
    }


    public class ShowCybeRexInfoEvent extends b_2<CybeRexItemView> {

        public final CybeRexExplorerItem item;

        ShowCybeRexInfoEvent(CybeRexExplorerItem item) {
            super("showCybeRexInfo", z1.a_2.class);
            this.item = item;
        }

        /**
         * Replays showItem with the stored item on a single view.
         */
        @Override
        public void a(CybeRexItemView view) {
            view.showItem(item);
        }
    }
}
