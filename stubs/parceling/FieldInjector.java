// Stand-in for org.parceler.InjectionUtil (Parceler).
package parceling;

import org.parceler.InjectionUtil;

public final class FieldInjector {
    public static <T> T getField(Class<T> returnType, Class<?> targetClass, Object target, String field) {
        return InjectionUtil.getField(returnType, targetClass, target, field);
    }

    public static <T> T getGenericField(GenericTypeReference<T> returnType, Class<?> targetClass,
            Object target, String field) {
        return InjectionUtil.getField(new InjectionUtil.GenericType<T>(), targetClass, target, field);
    }

    public static void setField(Class<?> containingClass, Object container, String field, Object value) {
        InjectionUtil.setField(containingClass, container, field, value);
    }

    /** Stand-in for InjectionUtil.GenericType. */
    public static final class GenericTypeReference<T> {
    }
}
