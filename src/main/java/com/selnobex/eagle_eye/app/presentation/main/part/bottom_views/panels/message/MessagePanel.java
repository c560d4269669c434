/*
 * A fixed-height bottom panel that shows one message, with an OK action, for a pending Panel
 * entry. The constructor first reports the panel to the listener, then inflates and binds, sets
 * the size and background, and sets an accessibility description from the operation type. Next it
 * hands the panel and the entry to MessagePresenter, which writes the text back through
 * showMessage. Finally it colors the views from the panel theme. OK taps send the Panel stored in
 * the view's tag to the presenter for dismissal.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.analytics.AnalyticsHelper;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.Panel;
import com.selnobex.odonata.app.R;

import telrero.TelreRoListener;
import app.util.CallUtils;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("ViewConstructor")
public class MessagePanel extends RelativeLayout {

    public static final Logger logger = LoggerFactory.getLogger("MessagePanel");

    @BindView(R.id.message_text)
    TextView messageText;

    @BindView(R.id.message_action)
    TextView okButton;

    AnalyticsHelper analytics;

    MessagePresenter presenter;

    /**
     * The view binding fills this in pixels during ButterKnife.bind, so it is valid only after
     * that call.
     */
    @BindDimen(R.dimen.bottom_panel_height)
    int panelHeight;

    public MessagePanel(Context context,
                        Panel pendingPanel,
                        WeakReference<TelreRoListener> listener) {
        super(context);
        // The callback is skipped when the weakly held listener is gone. initPanel uses presenter
        // and analytics, so both need to be set by this point.
        if (listener.get() != null) {
            listener.get().onMessagePanel(this);
        }
        initPanel(pendingPanel);
        // This runs after initPanel because it colors messageText and okButton, which binding
        // fills in. Its colorBackground also replaces the panel_background resource that initPanel
        // sets.
        applyPanelTheme(R.style.AppTheme_Panel);
    }

    private void applyPanelTheme(int themeId) {
        Resources.Theme theme;
        TypedValue typedValue = new TypedValue();
        theme = getResources().newTheme();
        theme.applyStyle(themeId, true);

        theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        setBackgroundColor(typedValue.data);

        theme.resolveAttribute(android.R.attr.textColor, typedValue, true);
        messageText.setTextColor(typedValue.data);

        theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true);
        okButton.setTextColor(typedValue.data);
    }

    private void initPanel(Panel pendingPanel) {
        MessagePanel.inflate(getContext(), R.layout.panel_message, this);

        ButterKnife.bind(this);

        // A clickable view consumes the touches it receives, so taps on the panel body are not
        // passed to views behind it.
        setClickable(true);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight));
        setBackgroundResource(R.color.panel_background);

        CallUtils.ifPresent(pendingPanel.getOperation(), this::updateDescription);

        // The presenter builds and shows the message text synchronously inside this call, so
        // messageText must already be bound.
        presenter.attachView(this, pendingPanel);

        // The log line names the battery-warning type first, then a missing operation, and
        // otherwise the operation's state name.
        logger.debug("init panel for " + (pendingPanel.getType() == Panel.Type.LOW_BATTERY_WARNING
                ? "battery warning"
                : pendingPanel.getOperation() == null
                ? "empty operation"
                : pendingPanel.getOperation().getState().name()));

        analytics.attachTouchListener(this, AnalyticsEvent.NONE);
        analytics.attachTouchListener(okButton, AnalyticsEvent.SNACK_BAR_PANEL_OK);
    }

    /**
     * Any operation type other than the four listed falls back to panel_default.
     */
    private void updateDescription(final FileOperation operation) {
        int descriptionRes;
        switch (operation.getOperationType()) {
            case COPY:
                descriptionRes = R.string.panel_complete_copy;
                break;
            case MOVE:
                descriptionRes = R.string.panel_complete_move;
                break;
            case DOWNLOAD:
                descriptionRes = R.string.panel_complete_download;
                break;
            case INGEST:
                descriptionRes = R.string.panel_complete_ingest;
                break;
            default:
                descriptionRes = R.string.panel_default;
        }
        setContentDescription(getContext().getString(descriptionRes));
    }

    void showMessage(final String messageString) {
        messageText.setText(messageString);
    }


    @OnClick(R.id.message_action)
    public void onOkClicked() {
        // The entry is read from the view's tag, so whoever adds the panel must set the tag. A
        // null tag is passed on as null, and a tag that is not a Panel throws ClassCastException.
        presenter.dismissPanel((Panel) getTag());
    }

}
