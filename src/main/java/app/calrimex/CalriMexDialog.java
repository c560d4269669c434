/*
 * Shows a dialog that cannot be cancelled. Its custom dialog_clone_power layout plays an animated
 * progress image, and a button callback forwards to the presenter. The presenter decides when to
 * close and calls dismissDialog back.
 */
package app.calrimex;

import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selnobex.odonata.app.R;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

public class CalriMexDialog extends BaseDialogFragment implements CalriMexView {

    /**
     * Package-private so CalriMexPresenterProvider's binding can assign it. It is null until that
     * binding runs, so onButtonClicked depends on it.
     */
    CalriMexPresenter presenter;

    /**
     * The arguments Bundle stays empty; the dialog reads no arguments.
     */
    public static CalriMexDialog newInstance() {

        Bundle args = new Bundle();

        CalriMexDialog fragment = new CalriMexDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());

        builder.L(R.string.dialog_clone_power_title);
        View view = View.inflate(getContext(), R.layout.dialog_clone_power, null);
        // The cast below assumes the layout's image drawable implements Animatable; any other
        // drawable throws ClassCastException.
        ImageView progressView = view.findViewById(R.id.clone_power_progress);

        ((Animatable) progressView.getDrawable()).start();

        builder.customView(view, true);

        builder.v(R.string.cancel);
        builder.u(R.color.red);
        builder.B(this::onButtonClicked);

        builder.f(false);

        // Together with the builder call above, this prevents dismissal by back press or an
        // outside touch; only the presenter's dismissDialog closes it.
        setCancelable(false);

        return builder.d();
    }

    /**
     * Both parameters are ignored, so any button reported through this callback cancels.
     */
    private void onButtonClicked(t1.f_2 dialog, t1.b_2 dialogAction) {
        presenter.onCancelClicked();
    }
}
