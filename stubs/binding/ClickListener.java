package binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stands for butterknife.internal.DebouncingOnClickListener (ButterKnife 10.2.3); handleClick is
 * its doClick. Callers override either handleClick or doClick.
 */
public abstract class ClickListener extends DebouncingOnClickListener {

    public void handleClick(View v) {
    }

    @Override
    public void doClick(View v) {
        handleClick(v);
    }
}
