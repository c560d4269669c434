/*
 * Loops over collections driven by rx Action1 and Func1 callbacks: iterate, filter in place, find,
 * map and remove. forEach, retainMatching, findFirst and mapAll treat a null collection or
 * callback as nothing to do, while removeMatching needs both.
 */
package app.util;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import rx.functions.Action1;
import rx.functions.Func1;

public final class CollectionUtils {

    public static <T> void forEach(Collection<T> collection, Action1<T> action) {
        if (collection != null && action != null) {
            for (T current : collection) {
                action.call(current);
            }
        }
    }

    /**
     * Removes through the iterator, so the collection must support Iterator.remove; a predicate
     * that returns null fails on unboxing.
     */
    public static <T> void retainMatching(Collection<T> collection, Func1<T, Boolean> predicate) {
        if (collection != null && predicate != null) {
            for (Iterator<T> iterator = collection.iterator(); iterator.hasNext();) {
                T current = iterator.next();
                if (!predicate.call(current)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * A null result means either that nothing matched or that a null element matched.
     */
    public static <T> T findFirst(Collection<T> collection, Func1<T, Boolean> predicate) {
        if (collection != null && predicate != null) {
            for (T current : collection) {
                if (predicate.call(current)) {
                    return current;
                }
            }
        }
        return null;
    }

    /**
     * Always returns a new ArrayList in the collection's iteration order, empty for null inputs.
     */
    public static <IN, OUT> List<OUT> mapAll(Collection<IN> collection, Func1<IN, OUT> mapFunction) {
        final List<OUT> result = new ArrayList<>();

        if (collection != null && mapFunction != null) {
            for (IN current : collection) {
                result.add(mapFunction.call(current));
            }
        }
        
        return result;
    }

    /**
     * A null predicate throws NullPointerException at once, and a null collection throws at
     * iterator(). Returns true if at least one element was removed.
     */
    public static <T> boolean removeMatching(Collection<T> collection, Func1<T, Boolean> predicate) {
    	Objects.requireNonNull(predicate);

        boolean removed = false;
        final Iterator<T> each = collection.iterator();
        while (each.hasNext()) {
            if (predicate.call(each.next())) {
                each.remove();
                removed = true;
            }
        }
        return removed;
    }
}
