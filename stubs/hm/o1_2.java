// Stand-in for kotlinx.coroutines.MainCoroutineDispatcher: getImmediate goes by B0, dispatch by z0,
// isDispatchNeeded by A0, toStringInternalImpl by C0. It extends CoroutineDispatcher, not
// MainCoroutineDispatcher: the code's subclass keeps its own private property named immediate, which
// MainCoroutineDispatcher's property of that name would clash with.
package hm;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class o1_2 extends CoroutineDispatcher {
    /** getImmediate */
    public abstract o1_2 B0();

    /** dispatch */
    public abstract void z0(CoroutineContext context, Runnable block);

    /** isDispatchNeeded */
    public boolean A0(CoroutineContext context) {
        return true;
    }

    /** toStringInternalImpl: the immediate form is named by its own toString. */
    protected String C0() {
        return null;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        z0(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return A0(context);
    }
}
