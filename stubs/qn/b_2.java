// Stand-in for org.parceler.InjectionUtil (Parceler).
package qn;

import org.parceler.InjectionUtil;

public final class b_2 {
    public static <T> T a(Class<T> returnType, Class<?> targetClass, Object target, String field) {
        return InjectionUtil.getField(returnType, targetClass, target, field);
    }

    public static <T> T b(c_2<T> returnType, Class<?> targetClass, Object target, String field) {
        return InjectionUtil.getField(new InjectionUtil.GenericType<T>(), targetClass, target, field);
    }

    public static void c(Class<?> containingClass, Object container, String field, Object value) {
        InjectionUtil.setField(containingClass, container, field, value);
    }

    /** Stand-in for InjectionUtil.GenericType. */
    public static final class c_2<T> {
    }
}
