/*
 * Emits each value paired with the one before it, the first pair using the constructor's value;
 * lastValue is shared state, so one instance tracks one sequence.
 */
package app.diff;

import android.util.Pair;

import com.selnobex.eagle_eye.app.domain.model.entities.Copyable;

import xn.e_2;

public class PairWithPreviousTransformer<T extends Copyable<T>> implements e_2.c_2<T, Pair<T, T>>
{
    private T lastValue;

    public PairWithPreviousTransformer(T lastValue)
    {
        this.lastValue = lastValue;
    }

    private Pair pairWithPrevious(T value)
    {
        Pair<T, T> pair = new Pair<>(lastValue, value);
        lastValue = value.copy();
        return pair;
    }

    @Override
    public e_2<Pair<T, T>> call(e_2<T> source)
    {
        return source.b0(this::pairWithPrevious);
    }
}
