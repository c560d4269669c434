package app.usbdrive;

import app.registry.i_2;
import app.registry.m_2;

public class ChooseDestinationDelegate extends m_2 {

    /**
     * Returns a new ChooseDestinationEvents on every call.
     */
    @Override
    public y1.a_2<? extends i_2> a() {
        return new ChooseDestinationEvents();
    }

}
