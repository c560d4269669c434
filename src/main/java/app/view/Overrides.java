package app.view;

/**
 * Tells whether a view implements a method of an interface itself (its class or a sub-interface
 * declares it), so that paired defaults (BaseView's, views.PanelHost's) hand on only to a form that
 * does something, and never round in a circle.
 */
public final class Overrides {

    private Overrides() {
    }

    public static boolean has(Class<?> declaringInterface, Object view, String name, Class<?>... parameterTypes) {
        try {
            return view.getClass().getMethod(name, parameterTypes).getDeclaringClass() != declaringInterface;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
