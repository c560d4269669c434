package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.completedtasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

/**
 * Binds the completed-task row's icon and label, as ButterKnife's processor would for the holder's
 * {@code @BindView} fields (ButterKnife.bind looks it up by this name).
 */
public class CompletedTasksAdapter$CompletedTaskViewHolder_ViewBinding implements Unbinder {
    private CompletedTasksAdapter.CompletedTaskViewHolder target;

    public CompletedTasksAdapter$CompletedTaskViewHolder_ViewBinding(CompletedTasksAdapter.CompletedTaskViewHolder target, View source) {
        this.target = target;
        target.iconView = Utils.findRequiredViewAsType(source, R.id.dialog_completed_task_icon, "field 'iconView'", ImageView.class);
        target.labelView = Utils.findRequiredViewAsType(source, R.id.dialog_completed_task_label, "field 'labelView'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
