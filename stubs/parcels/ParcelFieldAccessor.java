// Stand-in for org.parceler.InjectionUtil (Parceler).
package parcels;

import org.parceler.InjectionUtil;

public final class ParcelFieldAccessor {
    public static <T> T get(Class<T> returnType, Class<?> targetClass, Object target, String field) {
        return InjectionUtil.getField(returnType, targetClass, target, field);
    }
}
