package social.sharing;

import app.registry.m_2;

public class SharingDialogProvider extends m_2 {
    @Override
    public y1.a_2<? extends w1.i_2> a() {
        // Returns a new SharingDialogMultiView on every call.
        return new SharingDialogMultiView();
    }
}
