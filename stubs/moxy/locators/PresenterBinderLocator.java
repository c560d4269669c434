package moxy.locators;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Stands for moxy.locators.PresenterBinderLocator (Moxy 2.2.2) as the Moxy version this app was
 * built on worked: a host's presenter binders come from the app's reflector,
 * app.registry.ComponentRegistry (getFactoryList, keyed by host class), merged into one; a
 * `$$PresentersBinder` class as Moxy 2.2.2 names it is still tried after it. Like Moxy, the
 * nearest superclass that has binders answers.
 */
public class PresenterBinderLocator {

    private PresenterBinderLocator() {
    }

    @SuppressWarnings("unchecked")
    public static <Delegated> PresenterBinder<Delegated> getPresenterBinders(Class<?> delegatedClass) {
        for (Class<?> c = delegatedClass; c != null; c = c.getSuperclass()) {
            PresenterBinder<?> binder = locatePresenterBinder(c);
            if (binder != null) {
                return (PresenterBinder<Delegated>) binder;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static PresenterBinder<?> locatePresenterBinder(Class<?> c) {
        final List<Object> binders = (List<Object>) ViewStateLocator.Reflector.call("getFactoryList", c);
        if (binders != null) {
            return new PresenterBinder() {
                @Override
                public List<PresenterField> getPresenterFields() {
                    List<PresenterField> fields = new ArrayList<>();
                    for (Object binder : binders) {
                        fields.addAll(((PresenterBinder) binder).getPresenterFields());
                    }
                    return fields;
                }
            };
        }
        try {
            return (PresenterBinder<?>) Class.forName(c.getName() + "$$PresentersBinder").newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
