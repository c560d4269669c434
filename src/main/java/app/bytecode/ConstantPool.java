package app.bytecode;

import java.util.HashMap;
import java.util.Map;

/**
 * The constant pool of a class being written. Each distinct constant gets one index, starting at
 * 1; a Long or a Double takes two.
 */
final class ConstantPool {

    private final Map<String, ConstantItem> items = new HashMap<>();

    private int nextIndex = 1;

    int addUtf8(final String value) {
        return add(1, value).index;
    }

    ConstantItem addInteger(final int value) {
        return add(3, value);
    }

    ConstantItem addFloat(final float value) {
        return add(4, value);
    }

    ConstantItem addLong(final long value) {
        return add(5, value);
    }

    ConstantItem addDouble(final double value) {
        return add(6, value);
    }

    /** Adds a boxed number or a String (as a String entry, which points at its Utf8 entry). */
    ConstantItem addConstant(final Object value) {
        if (value instanceof Integer) {
            return addInteger((Integer) value);
        } else if (value instanceof Float) {
            return addFloat((Float) value);
        } else if (value instanceof Long) {
            return addLong((Long) value);
        } else if (value instanceof Double) {
            return addDouble((Double) value);
        } else if (value instanceof String) {
            addUtf8((String) value);
            return add(8, value);
        }
        throw new IllegalArgumentException("value " + value);
    }

    private ConstantItem add(final int type, final Object value) {
        // The key keeps entries of different tags apart, e.g. the Utf8 and String entries of "a".
        String key = type + ":" + value;
        ConstantItem item = items.get(key);
        if (item == null) {
            item = new ConstantItem(type, nextIndex);
            nextIndex += (type == 5 || type == 6) ? 2 : 1;
            items.put(key, item);
        }
        return item;
    }
}
