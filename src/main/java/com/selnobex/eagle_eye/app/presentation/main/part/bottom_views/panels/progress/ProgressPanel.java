/*
 * A bottom panel view that shows the progress of file operations: a bar, a title, an optional
 * subtitle and status icon, and one action button. The constructor inflates the layout, binds the
 * views, attaches the presenter and then applies theme colours. After that, the presenter drives
 * every visible change through the package-private show, hide and set methods. User actions flow
 * back the other way: the action button and the confirmation dialogs call the presenter to cancel,
 * while the icon and the collapse button open the operations screen. The presenter is detached
 * when the view leaves its window.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsHelper;

import app.base.ui.BaseActivity;

import telrero.TelreRoListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.odonata.app.R;

import java.lang.ref.WeakReference;

import app.navigation.AppNavigator;

import operationprogress.OperationProgressDialog;

import app.util.DisplayFormats;

@SuppressLint("ViewConstructor")
public class ProgressPanel extends RelativeLayout {

    @BindView(R.id.progress_panel_progress)
    ProgressBar progressBar;
    @BindView(R.id.progress_panel_operations_title)
    TextView operationTitle;
    @BindView(R.id.progress_panel_operations_subtitle)
    TextView operationSubtitle;
    @BindView(R.id.progress_panel_operations_icon)
    ImageView operationIcon;
    @BindView(R.id.progress_panel_button)
    ImageButton progressButton;

    /**
     * Assigned from outside through ProgressPanelMembersInjector, like presenter; init()
     * dereferences both.
     */
    AnalyticsHelper tracker;
    ProgressPresenter presenter;

    /**
     * The listener is notified before init(). init() calls presenter.attach and
     * tracker.attachTouchListener, so both fields must already be assigned by the time the
     * listener call returns, or init() throws a NullPointerException.
     */
    public ProgressPanel(Context context, WeakReference<TelreRoListener> panelsListener) {
        super(context);
        if (panelsListener.get() != null) panelsListener.get().onProgressPanel(this);
        init();
        // applyTheme runs after init() because it writes to the bound views; before
        // ButterKnife.bind those fields are still null.
        applyTheme(R.style.AppTheme_Panel);
    }

    /**
     * Tints only the background layer of a layered progress drawable and leaves the progress layer
     * alone. Other drawable types, or a layered drawable without that layer, are left unchanged.
     */
    private void applyProgressTint(int color) {
        Drawable progressDrawable = progressBar.getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
            Drawable backgroundProgressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
            if (backgroundProgressDrawable != null) {
                backgroundProgressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Builds a fresh theme from the given style instead of using the context theme, so the panel
     * colours come from that style alone. One TypedValue is reused for every lookup, and each
     * v.data is read right after its resolveAttribute call, before the next call overwrites it.
     */
    private void applyTheme(int themeId) {
        TypedValue v = new TypedValue();
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(themeId, true);

        theme.resolveAttribute(android.R.attr.colorBackground, v, true);
        setBackgroundColor(v.data);
        // The panel background colour is also used for the bar's track, so the track blends into
        // the panel.
        applyProgressTint(v.data);

        theme.resolveAttribute(android.R.attr.textColor, v, true);
        operationTitle.setTextColor(v.data);
        operationSubtitle.setTextColor(v.data);

        theme.resolveAttribute(android.R.attr.colorAccent, v, true);
        progressButton.setImageTintList(ColorStateList.valueOf(v.data));

    }

    private CharSequence buildTitle(FileOperation operation, boolean speed) {
        return DisplayFormats.operationTitleWithSpeed(getContext().getResources(), operation, speed);
    }

    /**
     * current and size fill the two placeholders of the format string, for example 4 and 5.
     */
    void showSubtitle(int current, int size) {
        operationSubtitle.setVisibility(VISIBLE);
        operationSubtitle.setText(getResources().getString(R.string.progress_panel_subtitle_operations, current, size));
    }

    void showTitle(FileOperation operation, boolean speed) {
        operationTitle.setText(buildTitle(operation, speed));
    }

    void showIcon(int resId, int colorResId) {
        operationIcon.setVisibility(VISIBLE);
        operationIcon.setImageResource(resId);
        operationIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResId)));
        // While an icon is shown, a tap anywhere on the panel opens the operations screen;
        // hideIcon removes this listener again.
        setOnClickListener(v -> onIconClicked(v));
    }

    void setDescription(int resId) {
        this.setContentDescription(getContext().getString(resId));
    }

    /**
     * Reverses showErrorState: a null tint list drops the red progress tint, and the title is set
     * to the text_primary colour resource rather than re-read from the theme.
     */
    void resetColors() {
        progressBar.setProgressTintList(null);
        operationTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
    }

    void hideSubtitle() {
        operationSubtitle.setVisibility(GONE);
    }

    void hideIcon() {
        operationIcon.setVisibility(GONE);
        setOnClickListener(null);
    }

    /**
     * Inflates panel_progress into this view, makes the panel consume taps, and sizes it to full
     * width and the bottom panel height for use inside a FrameLayout. ButterKnife.bind must come
     * before presenter.attach, because attach calls resetColors, which touches the bound bar and
     * title.
     */
    private void init() {
        inflate(getContext(), R.layout.panel_progress, this);
        setClickable(true);
        final int panelHeight = getResources().getDimensionPixelSize(R.dimen.bottom_panel_height);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight));

        ButterKnife.bind(this);
        presenter.attach(this);
        tracker.attachTouchListener(this, AnalyticsEvent.NONE);
    }

    /**
     * Each confirmation path ends in the same presenter.requestCancel call, for the operation
     * captured when the dialog was built.
     */
    private void onStopConfirmed(FileOperation operation) {
        presenter.requestCancel(operation);
    }

    private void onCancelConfirmed(FileOperation operation) {
        presenter.requestCancel(operation);
    }

    private void onDismissConfirmed(FileOperation operation) {
        presenter.requestCancel(operation);
    }

    /**
     * The presenter picks the first executing operation and decides which dialog comes back to
     * this panel.
     */
    private void onCancelClicked(View view) {
        presenter.cancelActiveOperation();
    }

    private void onCollapseClicked(View view) {
        AppNavigator.openOperations(getContext());
    }

    private void onIconClicked(View view) {
        AppNavigator.openOperations(getContext());
    }

    /**
     * Detaches the presenter before the view leaves the window, so its subscriptions stop
     * delivering updates to this panel.
     */
    @Override
    protected void onDetachedFromWindow() {
        presenter.detach();
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.progress_panel_operations_icon)
    public void onExpandClicked() {
        AppNavigator.openOperations(getContext());
    }

    /**
     * Both cancel dialogs cast the context to AppCompatActivity, so the panel must be created with
     * an activity context of that type. The action given to setSecondAction calls onStopConfirmed
     * for this operation.
     */
    void showDownloadCancelDialog(FileOperation operation) {
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getContext().getString(R.string.dialog_download_cancel_title))
                .message(getContext().getString(R.string.dialog_app_download_cancel_message))
                .positiveColor(getResources().getColor(R.color.red, getContext().getTheme()))
                .positiveText(getContext().getString(R.string.stop))
                .negativeText(getContext().getString(R.string.cancel))
                .build());
        dialog.setSecondAction(() -> onStopConfirmed(operation));
        dialog.showDialog((AppCompatActivity) getContext());
    }

    void showCancelDialog(FileOperation operation) {
        final AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getContext().getString(R.string.dialog_download_cancel_title))
                .message(getContext().getString(R.string.dialog_download_cancel_message))
                .positiveColor(getResources().getColor(R.color.red, getContext().getTheme()))
                .positiveText(getContext().getString(R.string.dialog_download_cancel_positive))
                .negativeText(getContext().getString(R.string.dialog_download_cancel_negative))
                .build());
        dialog.setSecondAction(() -> onCancelConfirmed(operation));
        dialog.showDialog((AppCompatActivity) getContext());
    }

    /**
     * Casts the context to BaseActivity; the cancel callback asks the presenter to cancel the same
     * operation.
     */
    void showErrorDialog(FileOperation operation) {
        final OperationProgressDialog dialog = OperationProgressDialog.Factory.create(operation);
        dialog.setCancelCallback(() -> onDismissConfirmed(operation));
        dialog.showDialog((BaseActivity) getContext());
    }

    /**
     * Switches the single action button to close mode. Each call replaces the button's click
     * listener, so this method and showCollapseButton can alternate.
     */
    void showCloseButton() {
        progressButton.setImageResource(R.drawable.ic_progress_close);
        tracker.attachTouchListener(progressButton, AnalyticsEvent.PROGRESS_PANEL_CANCEL);
        progressButton.setOnClickListener((v) -> onCancelClicked(v));
    }

    /**
     * A red bar tint and a red title mark the failed operation, and the title is shown without
     * speed; resetColors undoes both.
     */
    void showErrorState(FileOperation operation) {
        showTitle(operation, false);
        final int red = ContextCompat.getColor(getContext(), R.color.red);
        progressBar.setProgressTintList(ColorStateList.valueOf(red));
        operationTitle.setTextColor(red);
    }

    void showCollapseButton() {
        progressButton.setImageResource(R.drawable.ic_collapse);
        tracker.attachTouchListener(progressButton, AnalyticsEvent.PROGRESS_PANEL_MORE);
        progressButton.setOnClickListener((v) -> onCollapseClicked(v));
    }

    /**
     * The presenter's averaged value is passed through unchanged; ProgressBar clamps it to its own
     * range.
     */
    void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
