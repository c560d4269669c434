package toolbar.supportedfile;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

public class ExplorerToolbarFactory extends m_2 {
    @Override
    public a_2<? extends i_2> a() {
        // Each call builds a new CopiesView.
        return new ToolbarViewBroadcaster();
    }
}
