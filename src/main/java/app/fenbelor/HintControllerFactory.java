/*
 * Shared, stateless factory: getInstance returns one static instance, and get() builds a new
 * HintController on every call, so controllers are not shared through it.
 */
package app.fenbelor;

import dagger.internal.Factory;


public final class HintControllerFactory implements Factory<HintController> {
    private static final HintControllerFactory instance = new HintControllerFactory();

    public static HintControllerFactory getInstance() {
        return instance;
    }

    public static HintController createController() {
        return new HintController();
    }

    @Override
    public HintController get() {
        return createController();
    }
}
