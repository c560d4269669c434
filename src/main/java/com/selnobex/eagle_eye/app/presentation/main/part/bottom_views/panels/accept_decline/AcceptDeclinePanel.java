/*
 * A bottom confirmation panel for pending file operations, built in code around an inflated
 * layout: the constructor injects the presenter and analytics, binds the views, labels the confirm
 * button from the operation type and attaches itself to the presenter. Clicks go to the presenter,
 * which calls back into package-private methods here to enable or dim the confirm button, update
 * the selection title, show the read-only-move and slow-operation dialogs, or tell the hosting
 * context to finish or react to a cancel. Detaching from the window detaches the presenter, ending
 * its subscriptions.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.analytics.AnalyticsHelper;
import host.PanelHost;
import app.navigation.AppNavigator;
import telrero.TelreRoListener;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.Panel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.odonata.app.R;

import java.lang.ref.WeakReference;

/**
 * The only constructor takes a Panel and a listener as well as a Context, so the view cannot be
 * inflated from XML; the lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class AcceptDeclinePanel extends RelativeLayout {

    /**
     * Set through the listener's inject call before setupPanel runs, which uses it straight away.
     */
    AcceptDeclinePresenter presenter;
    @BindView(R.id.bottom_panel_accept_decline_button_cancel) View cancelButton;
    @BindView(R.id.bottom_panel_accept_decline_title) TextView titleView;
    @BindView(R.id.bottom_panel_accept_decline_button_confirm) Button confirmButton;
    /**
     * Also injected before setupPanel, which attaches touch listeners for the confirm, cancel and
     * whole-panel events.
     */
    AnalyticsHelper analytics;

    public AcceptDeclinePanel(Context context, Panel panel, WeakReference<TelreRoListener> listener) {
        super(context);
        // Injection has to come first, because setupPanel calls the presenter and analytics
        // without null checks.
        if (listener.get() != null) listener.get().inject(this);
        setupPanel(panel);
        // Runs after setupPanel, because titleView is only assigned once ButterKnife.bind has run
        // there.
        applyPanelTheme(R.style.AppTheme_Panel);
    }

    /**
     * Builds a fresh Theme from the app resources with the given style, so the panel takes its
     * colours from that style and not from the hosting context's theme.
     */
    private void applyPanelTheme(int theme) {
        TypedValue value = new TypedValue();
        Resources.Theme resourceTheme = getResources().newTheme();
        resourceTheme.applyStyle(theme, true);
        // A single TypedValue is reused: it is read for the background colour before textColor is
        // resolved into it.
        resourceTheme.resolveAttribute(android.R.attr.colorBackground, value, true);
        setBackgroundColor(value.data);
        resourceTheme.resolveAttribute(android.R.attr.textColor, value, true);
        titleView.setTextColor(value.data);
    }

    /**
     * Starts from the platform OK label and replaces it only for a single operation of a listed
     * type; any other type keeps OK, and several operations get the details label.
     */
    private String getConfirmText(Panel panel) {
        String confirmText = getResources().getString(android.R.string.ok);
        if (panel.isSingleOperation()) {
            final FileOperation operation = panel.getOperation();
            switch (operation.getOperationType()) {
                case COPY:
                    confirmText = getResources().getString(R.string.bottom_panel_copy);
                    break;
                case SAVE:
                    confirmText = getResources().getString(R.string.bottom_panel_save);
                    break;
                case MOVE:
                    confirmText = getResources().getString(R.string.bottom_panel_move);
                    break;
                case INGEST:
                    confirmText = getResources().getString(R.string.bottom_panel_ingest);
                    break;
                case UPLOAD:
                    confirmText = getResources().getString(R.string.bottom_panel_upload);
                    break;
            }
        } else {
            confirmText = getResources().getString(R.string.bottom_panel_details);
        }
        return confirmText;
    }

    /**
     * Inflation must come before binding so that the bound IDs exist; the presenter gets its
     * operations before attachPanel because its callbacks read them.
     */
    private void setupPanel(Panel panel) {
        inflateLayout();
        ButterKnife.bind(this);
        confirmButton.setText(getConfirmText(panel));
        // This listener is replaced whenever the presenter changes the button state through
        // setAgreeButtonEnabled.
        confirmButton.setOnClickListener((v) -> onConfirmClick(v));
        presenter.setOperations(panel.getOperations());
        presenter.attachPanel(this);
        analytics.attachTouchListener(confirmButton, AnalyticsEvent.CONFIRMATION_PANEL_CONFIRM);
        analytics.attachTouchListener(cancelButton, AnalyticsEvent.CONFIRMATION_PANEL_CANCEL);
        analytics.attachTouchListener(this, AnalyticsEvent.NONE);

        // getOperation may return null here, which gives the default description.
        updateContentDescription(panel.getOperation());
    }

    /**
     * Only COPY, MOVE and INGEST get their own spoken description; a null operation or any other
     * type keeps panel_default.
     */
    private void updateContentDescription(@Nullable FileOperation operation) {
        @StringRes int messageId = R.string.panel_default;
        if (operation != null) {
            switch (operation.getOperationType()) {
                case COPY:
                    messageId = R.string.panel_request_copy;
                    break;
                case MOVE:
                    messageId = R.string.panel_request_move;
                    break;
                case INGEST:
                    messageId = R.string.panel_request_ingest;
                    break;
            }
        }
        setContentDescription(getContext().getString(messageId));
    }

    private void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.panel_accept_decline, this);
        // A clickable panel takes touches on its empty areas, so they do not fall through to the
        // views behind it.
        setClickable(true);
        int panelHeight = getResources().getDimensionPixelSize(R.dimen.bottom_panel_height);
        // Full width with a fixed height from a dimension; the params are the FrameLayout kind,
        // matching the parent this panel is placed in.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight);
        setLayoutParams(params);
    }

    private void onConfirmClick(View v) {
        presenter.approveOperations();
    }

    /**
     * Reinstalled as the click listener each time the button is re-enabled; it does the same as
     * onConfirmClick.
     */
    private void onAgreeClick(View v) {
        presenter.approveOperations();
    }

    /**
     * Second action of the read-only move dialog: the presenter turns the move into a copy and
     * confirms it again.
     */
    private void onCopyConfirmed(FileOperation operation) {
        presenter.copyAndApprove(operation);
    }

    private void onCancelOperation() {
        presenter.onCancelClicked();
    }

    /**
     * The user accepted the slow-location warning, so the operation is queued without more checks.
     */
    private void onSlowOperationConfirmed(FileOperation operation) {
        presenter.propagateOperation(operation);
    }

    private void onSlowOperationCancelled() {
        presenter.cancelOperations();
    }

    /**
     * Wired by the binding class through a debouncing click listener on the cancel view.
     */
    @OnClick(R.id.bottom_panel_accept_decline_button_cancel) public void onCancelClick() {
        presenter.cancelOperations();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the presenter's subscriptions so they stop calling back into a view that is gone.
        presenter.detachPanel();
    }

    /**
     * When disabled, the button is dimmed to half opacity and its click listener is removed, so it
     * cannot approve even if a click gets through.
     */
    void setAgreeButtonEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setClickable(enabled);
        confirmButton.setAlpha(enabled ? 1.f : .5f);
        confirmButton.setOnClickListener(enabled ? AcceptDeclinePanel.this::onAgreeClick : null);
    }

    /**
     * Does nothing when the context is not an Activity, for example a wrapped context.
     */
    void finishActivity() {
        if (getContext() instanceof Activity) ((Activity) getContext()).finish();
    }

    void showHelp() {
        AppNavigator.openOperations(getContext());
    }

    void openPanelHost() {
        if (getContext() instanceof PanelHost) ((PanelHost) getContext()).onOperationsCanceled();

    }

    /**
     * Shown when the move source fails the writability check; it offers a copy in its place. The
     * context must be an AppCompatActivity, because the cast is not checked.
     */
    void showReadOnlyMoveDialog(@NonNull FileOperation operation) {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getContext().getString(R.string.dialog_read_only_move_title))
                .message(getContext().getString(R.string.dialog_read_only_move_message))
                .positiveButtonText(getContext().getString(R.string.bottom_panel_copy))
                .negativeButtonText(getContext().getString(R.string.cancel))
                .build()
        );
        dialog.setSecondAction(() -> onCopyConfirmed(operation));
        dialog.setThirdAction(this::onCancelOperation);
        dialog.showDialog((AppCompatActivity) getContext());
    }

    /**
     * Sent before any cancellation is requested, while openPanelHost is sent only once all cancels
     * complete.
     */
    void notifyPanelDismissed() {
        if (getContext() instanceof PanelHost) ((PanelHost) getContext()).onCancelRequested();
    }

    /**
     * Any type other than MOVE gets the copy wording, SAVE and INGEST included. The location is
     * the slow source's name, formatted into the message.
     */
    void showSlowOperationDialog(FileOperation operation, String location) {
        boolean isMove = operation.getOperationType() == FileOperation.Type.MOVE;
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getContext().getString(isMove ? R.string.dialog_slow_moves_title : R.string.dialog_slow_copies_title))
                .message(getContext().getString(isMove ? R.string.dialog_slow_moves_message : R.string.dialog_slow_copies_message, location))
                .positiveButtonText(getContext().getString(isMove ? R.string.operation_move : R.string.operation_copy))
                .negativeButtonText(getContext().getString(isMove ? R.string.sidemenu_item_cancel_move : R.string.sidemenu_item_cancel_copy))
                .buttonColor(ContextCompat.getColor(getContext(), R.color.red))
                .build()
        );
        dialog.setSecondAction(() -> onSlowOperationConfirmed(operation));
        dialog.setThirdAction(this::onSlowOperationCancelled);
        // Made non-cancelable, so the dialog is closed through one of its two actions.
        dialog.setCancelable(false);
        dialog.showDialog((AppCompatActivity) getContext());
    }

    /**
     * The count picks the plural form and is also its format argument, so 1 gives the singular
     * text and 3 gives the plural text showing 3.
     */
    void updateSelectedTitle(int size) {
        String formattedTitle = getResources().getQuantityString(R.plurals.bottom_sheet_selected_title, size, size);
        titleView.setText(formattedTitle);
    }
}
