package app.view;

/**
 * Tells whether a view implements a method of BaseView itself (its class or a sub-interface
 * declares it), so that the paired defaults of BaseView hand on only to a form that does
 * something, and never round in a circle.
 */
final class Overrides {

    private Overrides() {
    }

    static boolean has(Object view, String name, Class<?>... parameterTypes) {
        try {
            return view.getClass().getMethod(name, parameterTypes).getDeclaringClass() != BaseView.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
