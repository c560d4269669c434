// Stand-in for com.bumptech.glide.request.transition.Transition (Glide 4.12): extends it.
package z2;

import com.bumptech.glide.request.transition.Transition;

public interface b_2<R> extends Transition<R> {

    /**
     * Null or an existing b_2 comes back unchanged.
     */
    static <R> b_2<R> of(final Transition<R> t) {
        if (t == null || t instanceof b_2) {
            return (b_2<R>) t;
        }
        return (current, adapter) -> t.transition(current, adapter);
    }
}
