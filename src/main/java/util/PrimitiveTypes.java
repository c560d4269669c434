package util;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.internal.$Gson$Preconditions;

/**
 * Two-way lookup between the nine primitive classes, void included, and their wrapper classes.
 */
public final class PrimitiveTypes
{
    // primitive types mapped to their wrapper types and back
    private static final Map<Class<?>, Class<?>> primitiveToWrapper;
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static
    {
        final Map<Class<?>, Class<?>> p2w  = new HashMap<Class<?>, Class<?>>(16);
        final Map<Class<?>, Class<?>> w2p  = new HashMap<Class<?>, Class<?>>(16);
        // putPair fills both maps together, so every entry in one map has its reverse in the
        // other.
        putPair(p2w, w2p, boolean.class, Boolean.class);
        putPair(p2w, w2p, byte.class, Byte.class);
        putPair(p2w, w2p, char.class, Character.class);
        putPair(p2w, w2p, double.class, Double.class);
        putPair(p2w, w2p, float.class, Float.class);
        putPair(p2w, w2p, int.class, Integer.class);
        putPair(p2w, w2p, long.class, Long.class);
        putPair(p2w, w2p, short.class, Short.class);
        putPair(p2w, w2p, void.class, Void.class);

        // Both maps are read-only once class initialisation finishes.
        primitiveToWrapper = Collections.unmodifiableMap(p2w);
        wrapperToPrimitive = Collections.unmodifiableMap(w2p);
    }

    private static void putPair(Map<Class<?>, Class<?>> forward, Map<Class<?>, Class<?>> backward, Class<?> key, Class<?> value)
    {
        forward.put(key, value);
        backward.put(value, key);
    }

    /**
     * @param type type to check
     * @return True if the type is a primitive type, else False.
     */
    public static boolean isPrimitive(Type type)
    {
        // Only Class objects can be keys, so any other Type, such as a parameterized type, yields
        // false.
        return primitiveToWrapper.containsKey(type);
    }

    /**
     * @param clazz type to wrap
     * @return the wrapper type of a primitive type, else the given type
     */
    public static <T> Class<T> wrap(Class<T> clazz)
    {
        Class<T> wrapped = (Class<T>) PrimitiveTypes.primitiveToWrapper.get($Gson$Preconditions.checkNotNull(clazz));

        // If no wrapper is found, clazz comes back unchanged; a wrapper class passed in is
        // returned as is.
        return wrapped == null ? clazz : wrapped;
    }
}
