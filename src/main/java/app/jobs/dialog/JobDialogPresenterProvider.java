package app.jobs.dialog;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

/**
 * Hands out the group that passes JobDialogView calls on to the attached views.
 */
public class JobDialogPresenterProvider extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        return new JobDialogPresenterGroup();
    }
}
