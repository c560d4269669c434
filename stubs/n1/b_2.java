package n1;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Stands for butterknife.internal.DebouncingOnClickListener (ButterKnife 10.2.3). */
public abstract class b_2 extends DebouncingOnClickListener {

    /** doClick. */
    public abstract void b(View view);

    @Override
    public void doClick(View view) {
        b(view);
    }
}
