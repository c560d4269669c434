/*
 * Holds optional lifecycle callbacks that setters fill in, and hands them to a new ActionsHolder
 * in attach, create, resume, pause, stop, destroy order.
 */
package dialog;

import androidx.annotation.Nullable;

public abstract class ActionBaseDialog extends BaseDialogFragment implements DialogContract {

    @Nullable
    protected bo.a_2 onCreate, onAttach, onResume, onPause, onStop, onDestroy;

    /**
     * Each call builds a fresh holder from the fields' current values, so setters called later do
     * not reach a holder made earlier.
     */
    protected ActionsHolder createCallbacks() {
        return new ActionsHolder(onAttach, onCreate, onResume, onPause, onStop, onDestroy);
    }

    public void setOnStop(@Nullable bo.a_2 onStop) {
        this.onStop = onStop;
    }

    public void setOnResume(@Nullable bo.a_2 onResume) {
        this.onResume = onResume;
    }

    public void setOnPause(@Nullable bo.a_2 onPause) {
        this.onPause = onPause;
    }

    public void setOnCreate(@Nullable bo.a_2 onCreate) {
        this.onCreate = onCreate;
    }
}
