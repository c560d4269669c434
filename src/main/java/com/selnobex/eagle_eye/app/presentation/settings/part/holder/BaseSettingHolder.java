/*
 * Base holder for one settings row. The constructor finds the row's root view inside itemView by
 * the setting's id and binds the child views to it. It then attaches analytics, a detach listener
 * and a click handler, and fills the row through bindSetting. A click runs prepareClick, which
 * subclasses override, and then the optional clickAction with this holder. Detaching the root view
 * removes both listeners. Public setters dim, hide or update the row.
 */
package com.selnobex.eagle_eye.app.presentation.settings.part.holder;

import com.selnobex.odonata.app.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsHelper;
import app.util.AndroidUtils;
import app.util.CallUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import rx.functions.Action1;

public abstract class BaseSettingHolder implements View.OnAttachStateChangeListener {

    protected static final Logger logger = LoggerFactory.getLogger("BaseSettingHolder");

    @BindView(R.id.settings_item_icon) ImageView iconView;
    @BindView(R.id.settings_item_text) TextView textView;
    @BindView(R.id.settings_item_subtext) TextView subtextView;
    @BindView(R.id.settings_foreground) View foregroundView;
    protected View rootView;

    BaseSettingHolder(SettingsPageItem setting, View itemView,
                      AnalyticsHelper analytics, final Action1<BaseSettingHolder> clickAction) {
        // setting.getId() must name a view inside itemView; every later step works on rootView.
        rootView = itemView.findViewById(setting.getId());
        logger.debug("Create BaseSettingHolder {} for {}. Root view: {}",
                System.identityHashCode(this), setting.name(), System.identityHashCode(rootView));
        // Must come before bindSetting, because bindSetting uses the fields bound here.
        ButterKnife.bind(this, rootView);
        analytics.attachTouchListener(rootView, setting.getAnalyticsEvent());
        rootView.addOnAttachStateChangeListener(this);
        rootView.setOnClickListener(v -> onRootViewClicked(setting, clickAction, v));
        // bindSetting can be overridden and is called from the constructor. A subclass override
        // therefore runs before the subclass constructor body and before its field initializers.
        bindSetting(setting);
    }

    private void onRootViewClicked(SettingsPageItem key, Action1<BaseSettingHolder> clickAction, View v) {
        logger.debug("rootView clicked at {}", key.name());
        dispatchClick(clickAction);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // override me
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Removes both the click handler and this listener, so after a detach the row stays inert
        // until a new holder binds it.
        v.setOnClickListener(null);
        v.removeOnAttachStateChangeListener(this);
        logger.debug("Clear listeners for root view: {}", System.identityHashCode(v));
    }

    protected void bindSetting(SettingsPageItem setting) {
        iconView.setImageResource(setting.getIconRes());
        textView.setText(setting.getTitleRes());
        AndroidUtils.showViews(setting.isNavigable(), subtextView);
    }

    protected void prepareClick() {
        // add switch toggle in subclass
    }

    protected void dispatchClick(Action1<BaseSettingHolder> clickAction) {
        // Runs before the action, so the action sees any state that prepareClick changed, such as
        // a flipped switch.
        prepareClick();

        CallUtils.ifPresent(clickAction, this::performItemClick);
    }

    private void performItemClick(Action1<BaseSettingHolder> action) throws Exception {
        logger.debug("onItemClick(onClick) at {}",
                System.identityHashCode(BaseSettingHolder.this));
        action.call(BaseSettingHolder.this);
    }

    public void setItemEnabled(boolean on) {
        rootView.setEnabled(on);
        foregroundView.setEnabled(on);
        // Disabled rows are dimmed to 0.3 alpha and enabled rows are fully opaque.
        iconView.setAlpha(on ? 1.0f : 0.3f);
        textView.setAlpha(on ? 1.0f : 0.3f);
    }

    public void setSubtext(String text) {
        subtextView.setText(text);
        // Null or empty text hides the subtext view. For example, setSubtext("") hides it and
        // setSubtext("On") shows it.
        AndroidUtils.showViews(!TextUtils.isEmpty(text), subtextView);
    }

    public String getSubtext() {
        return subtextView.getText().toString();
    }

    public void setItemVisible(boolean on) {
        rootView.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
