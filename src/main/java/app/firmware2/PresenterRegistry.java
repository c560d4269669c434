package app.firmware2;

import app.registry.i_2;
import app.registry.m_2;

public class PresenterRegistry extends m_2
{
    @Override
    public y1.a_2<? extends i_2> a()
    {
        return new PresenterFactory();
    }
}
