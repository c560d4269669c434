/*
 * Settings screen that lists social network accounts in two sections and passes user actions to
 * SocialMediaPresenter, which calls back through the SocialMediaView methods implemented here.
 * Each section is rebuilt from scratch on every call: showAccountSocialMedia fills the account
 * list and showAuthSocialMedia the login list, both through addSocialMediaRow. A login starts by
 * handing the presenter's ResultListener to the matching SocialLoginManager controller, and
 * activity results go to that manager before the base class. Dialog buttons and row clicks call
 * small private handlers that only delegate to the presenter.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.feature.LayoutId;
import app.listener.ResultListener;
import app.navigation.NavigatorRegistry;
import app.social.SocialLoginManager;
import app.util.CallUtils;
import app.util.DisplayFormats;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.SocialMediaLoaderDialog;
import com.selnobex.odonata.app.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import rx.functions.Action1;

/**
 * The layout comes from the LayoutId annotation, and SocialMediaFragment_ViewBinding fills and
 * later nulls the BindView fields, so they are only usable between bind and unbind.
 */
@LayoutId(R.layout.fragment_settings_social_media)
public class SocialMediaFragment extends BaseFragment implements SocialMediaView {

    /**
     * Set in initialize(); every click and dialog handler below dereferences it, so injection has
     * to happen before any row or dialog is used.
     */
    @Inject
    SocialMediaPresenter presenter;

    /**
     * Receives one row per account entry; accountContainer wraps it and is hidden when the entry
     * map is empty.
     */
    @BindView(R.id.social_media_account_list)
    ViewGroup accountListContainer;

    @BindView(R.id.social_media_account_container)
    ViewGroup accountContainer;

    /**
     * Wraps the login rows and is hidden when no network is left to log in to.
     */
    @BindView(R.id.social_media_auth_container)
    ViewGroup authContainer;

    /**
     * Its visibility follows the noSocialLinked flag rather than the login list, so login rows can
     * appear without this title.
     */
    @BindView(R.id.social_media_auth_title)
    TextView authTitle;

    @BindView(R.id.social_media_auth_list)
    ViewGroup authListContainer;

    /**
     * Loader from the latest showLoader call, kept so hideLoader can dismiss that exact instance;
     * it is not cleared after dismissal.
     */
    private SocialMediaLoaderDialog loginDialog;

    /**
     * Arguments are an empty bundle; the fragment takes no input and loads everything from the
     * presenter.
     */
    public static SocialMediaFragment newInstance() {
        Bundle args = new Bundle();

        SocialMediaFragment fragment = new SocialMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectSocialMediaFragment(this);
    }

    /**
     * The title embeds the capitalised enum name and the confirm button is tinted red. The same
     * type is captured in the lambda, so confirming removes the network that was clicked even if
     * the lists are rebuilt meanwhile.
     */
    @Override
    public void showRemoveConfirmationDialog(SocialMediaType socialMediaType) {
        String title = getString(R.string.social_media_account_remove_title,
                DisplayFormats.capitalize(socialMediaType.name()));

        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .message(title)
                .positiveButton(getString(R.string.social_media_account_remove_positive))
                .positiveButtonColor(ContextCompat.getColor(requireContext(), R.color.red))
                .negativeButton(getString(R.string.cancel))
                .build());

        dialog.setSecondAction(() -> onRemoveConfirmed(socialMediaType));
        // Cancellation is reported separately so the presenter can track it; nothing in the view
        // changes.
        dialog.setFifthAction(this::onRemoveCancelled);

        dialog.showDialog(getHostActivity());
    }

    /**
     * Passes isConfirmed=false to the router, whereas openAccountConfirmedScreen passes true after
     * a successful login.
     */
    @Override
    public void openAccountScreen(SocialMediaType socialMediaType) {
        setAccountEnabled(socialMediaType, false);
    }

    @Override
    public void showLoader(SocialMediaType socialMediaType) {
        // Overwrites the stored reference, so only the newest loader is known to hideLoader.
        loginDialog = SocialMediaLoaderDialog.newInstance(socialMediaType.name());
        loginDialog.showDialog(getHostActivity());
    }

    /**
     * Each type becomes a LOG_IN row whose action button and whole row both start login through
     * the presenter.
     */
    @Override
    public void showAuthSocialMedia(List<SocialMediaType> parsedState, boolean noSocialLinked) {
        authListContainer.removeAllViews();
        authContainer.setVisibility(parsedState.isEmpty() ? View.GONE : View.VISIBLE);
        authTitle.setVisibility(noSocialLinked ? View.VISIBLE : View.GONE);

        for (SocialMediaType socialMediaType : parsedState) {
            addSocialMediaRow(authListContainer,
                    socialMediaType,
                    AccountAction.LOG_IN,
                    this::onLoginClicked,
                    this::onLoginAgainClicked);
        }
    }

    @Override
    public void showFlickrLogin(ResultListener listener) {
        // This fragment is passed as the login host, and the presenter-supplied listener receives
        // the result.
        SocialLoginManager.getInstance().getFlickr()
                .login(this, listener);
    }

    @Override
    public void showSingleCredentialFailedDialog(String socialMediaName) {
        // The network name goes into both title and message; the dialog has only an OK button and
        // no action.
        String title = getString(R.string.dialog_social_single_credentials_faild_title, socialMediaName);
        String message = getString(R.string.dialog_social_credentials_faild_message, socialMediaName);

        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(title)
                .message(message)
                .negativeButton(getString(R.string.ok))
                .build())

                .showDialog(getHostActivity());
    }

    @Override
    public void showRedditLogin(ResultListener listener) {
        SocialLoginManager.getInstance().getReddit()
                .login(this, listener);
    }

    /**
     * Without a stored loader, dismissal falls back to SocialMediaLoaderDialog.dismissFrom on the
     * host activity.
     */
    @Override
    public void hideLoader() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        } else {
            SocialMediaLoaderDialog.dismissFrom(getHostActivity());
        }
    }

    @Override
    public void showChromeRequireDialog(SocialMediaType socialMediaType) {
        String socialMediaName = DisplayFormats.capitalize(socialMediaType.name());
        String title = getString(R.string.social_media_chrome_missing_title, socialMediaName);
        // The message format takes the name twice, so the same value is passed for both
        // placeholders.
        String message = getString(R.string.social_media_chrome_missing_message, socialMediaName, socialMediaName);

        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(title)
                .message(message)
                .positiveButton(getString(R.string.social_media_chrome_missing_positive))
                .negativeButton(getString(R.string.cancel))
                .build());

        // The positive path reaches showChromePlayStore through the presenter's openPlayStore.
        dialog.setSecondAction(this::onChromeInstallClicked);
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showPinterestLogin(ResultListener listener) {
        SocialLoginManager.getInstance().getPinterest()
                .login(this, listener);
    }

    @Override
    public void showNoInternetConnectionDialog(SocialMediaType socialMediaType) {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_no_internet_title))
                .titleColor(ContextCompat.getColor(requireContext(), R.color.red))
                .message(getString(R.string.social_media_no_internet_description))
                .positiveButton(getString(R.string.social_media_no_internet_positive))
                .negativeButton(getString(R.string.cancel))
                .build());

        // Retrying calls the presenter's login entry again, which re-checks connectivity and may
        // bring this dialog back.
        dialog.setSecondAction(() -> onNoInternetRetryClicked(socialMediaType));
        dialog.showDialog(getHostActivity());
    }

    @Override
    public void showMultipleCredentialFailedDialog(List<String> names) {
        // Names are joined with comma and space, so a list holding A and B becomes "A, B" inside
        // the message.
        String logoutErrorMessage = TextUtils.join(", ", names);
        String logoutErrorTitle = getString(R.string.dialog_social_multiple_credentials_faild_title);

        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(logoutErrorTitle)
                .message(getString(R.string.dialog_social_credentials_faild_message, logoutErrorMessage))
                .negativeButton(getString(R.string.ok))
                .build())
                .showDialog(getHostActivity());
    }

    /**
     * A true value marks a linked account: LOG_OUT row with arrow, remove button and a row click
     * that opens account info. A false value gives a plain row without button or click. Rows
     * follow the map's iteration order, which is enum declaration order when the map is a TreeMap.
     */
    @Override
    public void showAccountSocialMedia(Map<SocialMediaType, Boolean> parsedState) {
        accountListContainer.removeAllViews();
        accountContainer.setVisibility(parsedState.isEmpty() ? View.GONE : View.VISIBLE);

        for (Map.Entry<SocialMediaType, Boolean> entry : parsedState.entrySet()) {
            addSocialMediaRow(accountListContainer,
                    entry.getKey(),
                    entry.getValue() ? AccountAction.LOG_OUT : AccountAction.NONE,
                    this::onAccountRemoveClicked,
                    type -> onAccountInfoClicked(entry, type));
        }
    }

    @Override
    public void showChromePlayStore() {
        // The Play Store address is built from a format string with the Chrome package name filled
        // in.
        Uri uri = Uri.parse(getString(R.string.play_store_format, "com.android.chrome"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Devices with nothing able to open the address get a short toast instead of a crash.
            Toast.makeText(getContext(), R.string.viewer_error_not_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The social login manager consumes results of its own flows; only results it does not
        // handle reach the base class.
        if (!SocialLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openAccountConfirmedScreen(SocialMediaType socialMediaType) {
        setAccountEnabled(socialMediaType, true);
    }

    /**
     * Builds one row: the action button reflects socialMediaAction, the arrow shows only for
     * LOG_OUT, and the row itself is clickable only when rowClickListener is set and the action is
     * not NONE. For example, a FLICKR entry marked true becomes a row with a red remove icon, an
     * arrow and a clickable body.
     */
    private void addSocialMediaRow(ViewGroup parent,
                                   SocialMediaType socialMediaType,
                                   AccountAction socialMediaAction,
                                   Action1<SocialMediaType> addClickListener,
                                   Action1<SocialMediaType> rowClickListener) {

        // Inflated with no root; the row is attached to parent only as the final step.
        View child = View.inflate(getContext(), R.layout.item_settings_social_media, null);
        ImageView action = child.findViewById(R.id.settings_social_media_add);
        ImageView icon = child.findViewById(R.id.settings_social_media_icon);
        ImageView arrow = child.findViewById(R.id.settings_social_media_arrow);
        TextView title = child.findViewById(R.id.settings_social_media_title);

        // NONE carries -1 resources, so this check keeps them away from setImageResource and the
        // tint lookup.
        if (socialMediaAction != AccountAction.NONE) {
            action.setVisibility(View.VISIBLE);
            action.setImageResource(socialMediaAction.iconRes);
            // Tints the button with the action's colour; requireNonNull throws if the fragment has
            // no context.
            ImageViewCompat.setImageTintList(action, ColorStateList
                    .valueOf(ContextCompat.getColor(Objects.requireNonNull(getContext()), socialMediaAction.colorRes)));
        } else {
            action.setVisibility(View.GONE);
        }

        icon.setImageResource(socialMediaType.getIconId());
        arrow.setVisibility(socialMediaAction == AccountAction.LOG_OUT ? View.VISIBLE : View.GONE);
        title.setText(socialMediaType.getTitleId());

        // Set even when the button is hidden; a GONE view receives no clicks.
        action.setOnClickListener(view -> onAddClicked(addClickListener, socialMediaType, view));

        // Rows without an action stay inert, which keeps installed-only entries from opening
        // account info.
        if (rowClickListener != null && socialMediaAction != AccountAction.NONE) {
            child.setOnClickListener(view -> invokeCallback(rowClickListener, socialMediaType, view));
        }

        parent.addView(child);
    }

    /**
     * The view argument is ignored; the caller has already checked the listener for null.
     */
    @SuppressWarnings("unused")
    private static void invokeCallback(Action1<SocialMediaType> addClickListener,
                                       SocialMediaType item,
                                       View view) {

        addClickListener.call(item);
    }

    /**
     * Delegates the call to CallUtils.ifPresent with the row's type.
     */
    private static void onAddClicked(Action1<SocialMediaType> addClickCallback, SocialMediaType item, View view) {
        CallUtils.ifPresent(addClickCallback, c -> c.call(item));
    }

    private void onAccountRemoveClicked(SocialMediaType socialMediaType) {
        presenter.onRemoveAccountClicked(socialMediaType);
    }

    /**
     * Uses the entry's key; the type argument carries the same value and is ignored.
     */
    @SuppressWarnings("unused")
    private void onAccountInfoClicked(Map.Entry<SocialMediaType, Boolean> entry, SocialMediaType type) {
        presenter.showAccountInfo(entry.getKey());
    }

    private void onLoginClicked(SocialMediaType socialMediaType) {
        presenter.onLoginClicked(socialMediaType);
    }

    /**
     * Row taps on login rows start the same login as the action button.
     */
    private void onLoginAgainClicked(SocialMediaType socialMediaType) {
        presenter.onLoginClicked(socialMediaType);
    }

    private void onChromeInstallClicked() {
        presenter.openPlayStore();
    }

    /**
     * Retry goes through the full login entry, including the connectivity check.
     */
    private void onNoInternetRetryClicked(SocialMediaType socialMediaType) {
        presenter.onLoginClicked(socialMediaType);
    }

    private void onRemoveConfirmed(SocialMediaType socialMediaType) {
        presenter.onRemoveConfirmed(socialMediaType);
    }

    private void onRemoveCancelled() {
        presenter.onRemoveCancelled();
    }

    /**
     * The SETTINGS navigator is cast to SettingsRouter; the cast throws ClassCastException if
     * another navigator type is registered there.
     */
    private void setAccountEnabled(SocialMediaType type, boolean isConfirmed) {
        ((SettingsRouter) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS))
                .showSocialMediaAccount(type, isConfirmed);
    }

    /**
     * Action button on a row: LOG_IN is a green add icon, LOG_OUT a red remove icon, and NONE
     * hides the button, so its -1 values are never read.
     */
    private enum AccountAction {
        LOG_IN(R.drawable.ic_box_add, R.color.green),
        LOG_OUT(R.drawable.ic_box_remove, R.color.red),
        NONE(-1, -1);

        /**
         * The constructor takes the icon first and the colour second, the reverse of this field
         * order.
         */
        private int colorRes;
        private int iconRes;

        AccountAction(int iconRes, int colorRes) {
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }
    }
}
