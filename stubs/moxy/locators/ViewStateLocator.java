package moxy.locators;

import java.lang.reflect.Method;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Stands for moxy.locators.ViewStateLocator (Moxy 2.2.2) as the Moxy version this app was built on
 * worked: a presenter's view state comes from the app's reflector, app.registry.ComponentRegistry
 * (createFor, keyed by presenter class), looked up by name; a `$$ViewStateProvider` class as
 * Moxy 2.2.2 names it is still tried after it.
 */
public class ViewStateLocator {

    private ViewStateLocator() {
    }

    public static MvpViewState getViewState(Class<?> presenterClass) {
        Object viewState = Reflector.call("createFor", presenterClass);
        if (viewState != null) {
            return (MvpViewState) viewState;
        }
        try {
            Class<?> provider = Class.forName(presenterClass.getName() + "$$ViewStateProvider");
            return ((ViewStateProvider) provider.newInstance()).getViewState();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's reflector, found by name as Moxy found its generated reflector. */
    static final class Reflector {

        private Reflector() {
        }

        static Object call(String method, Class<?> key) {
            Class<?> registry;
            try {
                registry = Class.forName("app.registry.ComponentRegistry");
            } catch (ClassNotFoundException e) {
                return null;
            }
            try {
                Method m = registry.getMethod(method, Class.class);
                return m.invoke(null, key);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
