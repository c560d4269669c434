/*
 * A bottom panel for a multi-file selection. It inflates its layout, binds its child views and
 * hands itself to a FileActionsPresenter, then forwards each action tap to that presenter. The
 * presenter calls back into updateActions to refresh the title count and to enable or dim each
 * action. It calls requestHostOpen and requestHostClose to ask the hosting context, when that
 * context is a PanelHost, to show or hide the panel. The constructor's order matters: the listener
 * callback runs first, then inflation and binding, then theming of the bound views. Detaching from
 * the window calls the presenter's detach.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.analytics.AnalyticsHelper;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.BottomSheetOptionState;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetAction;
import com.selnobex.odonata.app.R;

import java.lang.ref.WeakReference;
import java.util.List;

import host.PanelHost;
import telrero.TelreRoListener;

/**
 * The panel is built only in code, with a context and a listener, so the standard XML constructors
 * are absent; this suppression silences the lint check for them.
 */
@SuppressLint("ViewConstructor")
public class FileActionsPanel extends FrameLayout {

    @BindView(R.id.file_actions_card)
    CardView cardViewContainer;

    @BindView(R.id.file_actions_root)
    ViewGroup rootContainer;

    @BindView(R.id.file_actions_title)
    TextView titleView;

    @BindView(R.id.file_actions_panel_move)
    View moveView;

    @BindView(R.id.file_actions_panel_copy)
    View copyView;

    @BindView(R.id.file_actions_panel_share)
    View shareView;

    @BindView(R.id.file_actions_panel_more)
    View moreView;

    @BindView(R.id.file_actions_panel_delete)
    View deleteView;

    /**
     * setupView dereferences this field, so it must be non-null by the time setupView runs. Apart
     * from super, the listener callback is the only code the constructor runs before that.
     */
    FileActionsPresenter presenter;

    AnalyticsHelper analytics;

    public FileActionsPanel(Context context,
                            WeakReference<TelreRoListener> listener) {
        super(context);
        // The listener is held weakly. If it has been collected, the callback is skipped, and
        // nothing else in the constructor assigns presenter or analytics.
        if (listener.get() != null) {
            listener.get().onFileActionsPanel(this);
        }
        setupView(); // activate view
        // This must follow setupView, because the theme colors cardViewContainer and titleView,
        // which stay null until ButterKnife binds them.
        applyPanelTheme(R.style.AppTheme_Panel); // apply theme
    }

    /**
     * Builds a fresh Theme from the app resources with the given style layered on (force = true
     * overrides existing values). It then reads colorBackground into the card and textColor into
     * the title, reusing one TypedValue for both lookups.
     */
    private void applyPanelTheme(int themeId) {
        Resources.Theme theme;
        TypedValue typedValue = new TypedValue();
        theme = getResources().newTheme();
        theme.applyStyle(themeId, true);

        theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        cardViewContainer.setBackgroundColor(typedValue.data);

        theme.resolveAttribute(android.R.attr.textColor, typedValue, true);
        titleView.setTextColor(typedValue.data);
    }

    /**
     * Any action value without a case here returns null, and updateActions skips it.
     */
    private View viewForAction(final ExplorerSheetAction action) {
        switch (action) {
            case MOVE:
                return moveView;
            case COPY:
                return copyView;
            case DELETE:
                return deleteView;
            case SHARE:
                return shareView;
            case MORE:
                return moreView;
        }
        return null;
    }

    private void setupView() {
        // The panel is passed as the parent, so the layout's views are attached as children of
        // this FrameLayout.
        FileActionsPanel.inflate(getContext(), R.layout.panel_file_actions, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        // Binding must come before presenter.bindPanel, because the presenter's diff subscription
        // can call updateActions, which touches the bound views.
        ButterKnife.bind(this);
        presenter.bindPanel(this);
    }

    private void setActionEnabled(final View view, final boolean enabled) {
        view.setEnabled(enabled);
        // Disabled actions are dimmed to 30% opacity. A disabled View also does not dispatch
        // clicks, so the matching @OnClick handler is not reached.
        view.setAlpha(enabled ? 1f : 0.3f);
    }


    /**
     * This is a no-op when the context is not a PanelHost.
     */
    void requestHostClose() {
        if (getContext() instanceof PanelHost) {
            ((PanelHost) getContext()).onPanelCloseRequested();
        }
    }


    // Actions UI update
    void updateActions(int selectFilesCount, List<BottomSheetOptionState> options) {
        // With no selection the method returns before touching the title, the action states or the
        // analytics listeners, so the panel keeps its last shown state.
        if (selectFilesCount == 0) {
            return;
        }

        // The count is both the plural selector and the format argument. For example, 3 selected
        // picks the locale's form for 3 and inserts 3.
        titleView.setText(getResources().getQuantityString(R.plurals.file_actions_panel_title,
                selectFilesCount, selectFilesCount));

        for (BottomSheetOptionState state : options) {
            final boolean enabled = state.isEnabledState();

            // Each option's name picks its view; options for actions that have no view here are
            // ignored.
            final View actionView = viewForAction(state.getOptionNameValue());
            if (actionView != null) {
                setActionEnabled(actionView, enabled);
            }
        }

        // Analytics touch listeners are attached again on every non-empty update; the root
        // container gets the NONE event.
        analytics.attachTouchListener(copyView, AnalyticsEvent.SELECT_MODE_PANEL_ACTION_COPY);
        analytics.attachTouchListener(moveView, AnalyticsEvent.SELECT_MODE_PANEL_ACTION_MOVE);
        analytics.attachTouchListener(shareView, AnalyticsEvent.SELECT_MODE_PANEL_ACTION_SHARE);
        analytics.attachTouchListener(deleteView, AnalyticsEvent.SELECT_MODE_PANEL_ACTION_DELETE);
        analytics.attachTouchListener(rootContainer, AnalyticsEvent.NONE);
    }

    /**
     * The presenter calls this before starting a copy or a move.
     */
    void requestHostOpen() {
        if (getContext() instanceof PanelHost) {
            ((PanelHost) getContext()).onPanelOpenRequested();
        }
    }

    // region Action ONClicks
    @OnClick(R.id.file_actions_panel_move)
    public void onMoveClicked() {
        presenter.startMove();
    }

    @OnClick(R.id.file_actions_panel_copy)
    public void onCopyClicked() {
        presenter.startCopy();
    }

    @OnClick(R.id.file_actions_panel_delete)
    public void onDeleteClicked() {
        presenter.requestDelete();
    }

    @OnClick(R.id.file_actions_panel_share)
    public void onShareClicked() {
        // The share tap is routed to clearSelection, which publishes an empty item list.
        presenter.clearSelection();
    }

    @OnClick(R.id.file_actions_panel_more)
    public void onMoreClicked() {
        presenter.openMoreMenu();
    }
    // endregion

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter's detach calls clearAll on the same subscription manager that bindPanel
        // and the copy and move starts subscribe through.
        presenter.detach();
    }

}
