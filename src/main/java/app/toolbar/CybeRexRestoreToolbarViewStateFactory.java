package app.toolbar;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class CybeRexRestoreToolbarViewStateFactory extends m_2
{
    @Override
    public a_2<? extends i_2> a()
    {
        // Builds a fresh view state on each call; no instance is shared.
        return new CybeRexRestoreToolbarViewState();
    }
}
