/*
 * Binds the fragment's recycler view from the given root view and clears it on unbind. unbind may
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class TextViewerFragment_ViewBinding implements Unbinder {
    private TextViewerFragment target;

    public TextViewerFragment_ViewBinding(TextViewerFragment target, View source) {
        this.target = target;

        // The lookup fails if the layout has no view with this id or that view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.text_viewer_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TextViewerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
