package app.helpers;

import java.util.Collection;

/** Collection checks used by the list adapters. */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
