/*
 * Shows the outcome of a QR step as an error code and, when that code maps to a known
 * ApiErrorDto.Type, the matching message. newInstance stores the code in the arguments,
 * handleArguments reads it back into errorCode, and onViewCreated renders it.
 * QrResultPresenterFactory assigns the presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto;
import com.selnobex.odonata.app.R;

import org.parceler.Parcels;

@LayoutId(R.layout.fragment_qr_result)
public class QrResultFragment extends BaseFragment implements QrResultView {
    /**
     * newInstance writes under this key and handleArguments reads under it, so changing the value
     * in only one of them breaks the lookup.
     */
    private static final String KEY_CODE = "ERROR_KEY";

    QrResultPresenter presenter;
    @BindView(R.id.qr_result_error_code) TextView errorCodeView;
    @BindView(R.id.qr_result_error_text) TextView errorTextView;

    private int errorCode;

    public static QrResultFragment newInstance(int errorCode) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CODE, Parcels.wrap(errorCode));

        QrResultFragment fragment = new QrResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectQrResultFragment(this);
    }

    @Override
    protected void handleArguments(Bundle args) {
        // The argument must be present, because unboxing a null result of unwrap throws
        // NullPointerException.
        errorCode = (Integer) Parcels.unwrap(args.getParcelable(KEY_CODE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, a code of 404 is turned into the string "404" and inserted into the format
        // resource.
        errorCodeView.setText(getString(R.string.qr_result_code_format, String.valueOf(errorCode)));

        ApiErrorDto.Type type = ApiErrorDto.Type.getTypeByCode(errorCode);
        // An unknown code leaves errorTextView with whatever text the layout gave it.
        if (type != null) {
            errorTextView.setText(type.getMessageId());
        }
    }
}
