/*
 * Shows a list of choices in a dialog and reports the picked index through PickerPresenter.
 * newInstance puts the title int and a copy of the items into the arguments under "title" and
 * "list", and handleArguments reads them back into the fields that createDialog uses. Picking an
 * item passes its index to presenter.selectItem, then dismisses the dialog.
 */
package picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;
import moxy.MvpView;
import rx.functions.Action1;

public class PickerDialog extends BaseDialogFragment implements MvpView {
    /**
     * Not kept in the arguments; only createPresenter passes it on, so setOnSelected has to run
     * before the presenter is built.
     */
    private Action1<Integer> onSelected;
    private int title;
    private List items;
    PickerPresenter presenter;

    /**
     * presenter must already be set by the binding; the index is handed over before dismiss.
     */
    private void onItemSelected(t1.f_2 dialog, View view, int which, CharSequence text) {
        this.presenter.selectItem(which);
        dialog.dismiss();
    }

    private static void dismissOnCancel(t1.f_2 dialog, t1.b_2 which) {
        dialog.dismiss();
    }

    public static <T extends CharSequence> PickerDialog newInstance(final int title, List<T> items) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putCharSequenceArrayList("list", new ArrayList<>(items));
        final PickerDialog fragment = new PickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog createDialog() {
        return DialogsHelper.createThemedBuilder(getContext())
            .L(title)
            .p(items)
            .f(true)
            .v(R.string.cancel)
            .B(PickerDialog::dismissOnCancel)
            .r(this::onItemSelected)
            .d();
    }

    @Override
    protected void handleArguments(Bundle args) {
        title = args.getInt("title");
        items = args.getCharSequenceArrayList("list");
    }

    public PickerPresenter createPresenter() {
        return new PickerPresenter(this.onSelected);
    }

    public String presenterKey() {
        return this.getTagName();
    }

    public void setOnSelected(Action1<Integer> onSelected) {
        this.onSelected = onSelected;
    }
}
