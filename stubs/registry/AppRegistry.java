package registry;

import moxy.MvpFacade;

/** Stands for moxy.MvpFacade (Moxy 2.2.2): init() sets up the presenter store. */
public final class AppRegistry {

    private AppRegistry() {
    }

    public static void init() {
        MvpFacade.init();
    }
}
