package binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stands for butterknife.internal.DebouncingOnClickListener (ButterKnife 10.2.3); handleClick is
 * its doClick.
 */
public abstract class ClickListener extends DebouncingOnClickListener {

    public abstract void handleClick(View v);

    @Override
    public final void doClick(View v) {
        handleClick(v);
    }
}
