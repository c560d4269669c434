package app.mvp.home;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class HomeViewStateFactory extends m_2
{

    /**
     * Returns a new HomeViewState on every call; nothing is cached.
     */
    @Override
    public a_2<? extends i_2> a()
    {
        return new HomeViewState();
    }
}
