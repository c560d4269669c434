/*
 * ButterKnife binding for OpenInViewerFragment. The constructor finds the container, the text and
 * the open-in button in the source view and writes them into the fragment's fields. It also
 * registers a listener on the button whose b override calls onOpenClicked. unbind clears those
 * fields and the listener, and may run only once.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public class OpenInViewerFragment_ViewBinding implements Unbinder {
    private OpenInViewerFragment target;

    private View openInView;

    public OpenInViewerFragment_ViewBinding(final OpenInViewerFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.file_not_supported_container, "field 'rootView'");
        target.notSupportedText = Utils.findRequiredViewAsType(source, R.id.file_not_supported_text, "field 'notSupportedText'", TextView.class);
        View openInButtonView = Utils.findRequiredView(source, R.id.file_not_supported_open_in, "field 'openIn' and method 'onOpenClicked'");
        target.openIn = Utils.castView(openInButtonView, R.id.file_not_supported_open_in, "field 'openIn'", Button.class);
        // The button is kept here so that unbind can still remove its listener after the
        // fragment's openIn field has been nulled.
        openInView = openInButtonView;
        openInButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onOpenClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OpenInViewerFragment target = this.target;
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException and never touches the cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.notSupportedText = null;
        target.openIn = null;

        openInView.setOnClickListener(null);
        openInView = null;
    }
}
