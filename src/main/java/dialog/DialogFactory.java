package dialog;

import app.registry.i_2;
import app.registry.m_2;

/**
 * Each call returns a new DefaultDialogFragment; nothing is shared.
 */
public class DialogFactory extends m_2 {

    @Override
    public y1.a_2<? extends i_2> a() {
        return new DefaultDialogFragment();
    }
}
