/*
 * Binds SupportedFileActivity's views and click handlers from a source view. The constructor finds
 * each view by id and stores it in the activity's field. For buttons it also keeps the view in a
 * private field and registers a listener whose b override calls the matching activity method. Copy
 * and move are optional: they are looked up with findViewById and wired only when present. Every
 * other view is required, so a missing id makes the ButterKnife lookup fail. unbind reverses all
 * of this once: it nulls the activity fields and then removes each stored listener.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public final class SupportedFileActivity_ViewBinding implements Unbinder {
    private SupportedFileActivity target;

    /**
     * Buttons are kept here so unbind can remove their listeners after the activity fields are
     * nulled. copyView and moveView stay null when the layout lacks those buttons.
     */
    private View shareView;

    private View copyView;

    private View moveView;

    private View openInView;

    private View rotateView;

    private View infoView;

    private View removeView;

    private View cybeRexEditView;

    public SupportedFileActivity_ViewBinding(final SupportedFileActivity target, View source) {
        this.target = target;

        // The status bar, app bar, view pager, bottom bar and progress views are only stored and
        // get no listener. viewPager and bottomBarLayout are also checked against their expected
        // classes by findRequiredViewAsType.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarView'");
        target.appBarLayout = Utils.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.supported_viewer_view_pager, "field 'viewPager'", ViewPager.class);
        target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.supported_viewer_bottom_bar_layout, "field 'bottomBarLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredView(source, R.id.wrapper_mask_frame, "field 'progressBar'");
        View shareButtonView = Utils.findRequiredView(source, R.id.viewer_share, "field 'shareButton' and method 'shareClicked'");
        target.shareButton = shareButtonView;
        shareView = shareButtonView;
        shareButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.shareClicked();
            }
        });
        // findViewById returns null when the layout has no viewer_copy view. In that case
        // copyButton is set to null and no listener is registered, so the activity must cope with
        // a null copyButton.
        View copyButtonView = source.findViewById(R.id.viewer_copy);
        target.copyButton = copyButtonView;
        if (copyButtonView != null) {
            copyView = copyButtonView;
            copyButtonView.setOnClickListener(new b_2() {
                @Override
                public void b(View p0) {
                    target.copyClicked();
                }
            });
        }
        // Handled the same way as copy: a missing viewer_move leaves both moveButton and moveView
        // null.
        View moveButtonView = source.findViewById(R.id.viewer_move);
        target.moveButton = moveButtonView;
        if (moveButtonView != null) {
            moveView = moveButtonView;
            moveButtonView.setOnClickListener(new b_2() {
                @Override
                public void b(View p0) {
                    target.moveClicked();
                }
            });
        }
        View openInButtonView = Utils.findRequiredView(source, R.id.viewer_open_in, "field 'openInButton'");
        target.openInButton = openInButtonView;
        openInView = openInButtonView;
        openInButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.openInClicked();
            }
        });
        // Each remaining button is required and wired in the same way: stored in the activity
        // field and in a private field, with a listener that calls its handler.
        View rotateButtonView = Utils.findRequiredView(source, R.id.viewer_rotate, "field 'rotateButton' and method 'rotateClicked'");
        target.rotateButton = rotateButtonView;
        rotateView = rotateButtonView;
        rotateButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.rotateClicked();
            }
        });
        View infoButtonView = Utils.findRequiredView(source, R.id.viewer_info, "field 'infoButton' and method 'infoClicked'");
        target.infoButton = infoButtonView;
        infoView = infoButtonView;
        infoButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.infoClicked();
            }
        });
        View removeButtonView = Utils.findRequiredView(source, R.id.viewer_remove, "field 'removeButton' and method 'removeClicked'");
        target.removeButton = removeButtonView;
        removeView = removeButtonView;
        removeButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.removeClicked();
            }
        });
        View cybeRexEditButtonView = Utils.findRequiredView(source, R.id.viewer_proof_sheet_edit, "field 'cybeRexEditButton' and method 'cybeRexEditClicked'");
        target.cybeRexEditButton = cybeRexEditButtonView;
        cybeRexEditView = cybeRexEditButtonView;
        cybeRexEditButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.cybeRexEditClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SupportedFileActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every activity field is nulled, including copyButton and moveButton, which may already
        // be null.
        target.statusBarView = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.bottomBarLayout = null;
        target.progressBar = null;
        target.shareButton = null;
        target.copyButton = null;
        target.moveButton = null;
        target.openInButton = null;
        target.rotateButton = null;
        target.infoButton = null;
        target.removeButton = null;
        target.cybeRexEditButton = null;

        shareView.setOnClickListener(null);
        shareView = null;
        // The optional buttons are null-checked because they were never stored when the layout
        // lacked them. The required ones are dereferenced directly.
        if (copyView != null) {
            copyView.setOnClickListener(null);
            copyView = null;
        }
        if (moveView != null) {
            moveView.setOnClickListener(null);
            moveView = null;
        }
        openInView.setOnClickListener(null);
        openInView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        cybeRexEditView.setOnClickListener(null);
        cybeRexEditView = null;
    }
}
