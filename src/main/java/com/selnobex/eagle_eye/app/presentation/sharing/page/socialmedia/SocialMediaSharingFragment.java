/*
 * Shows one card per social network for sharing the given files and forwards user actions to
 * SocialMediaSharePresenter, which answers through the SocialMediaSharingView methods. newInstance
 * stores the file list in the arguments, providePresenter reads it back to build the presenter,
 * and initialize injects the fragment through the sharing component. Each card is tagged with its
 * SocialMediaType name, and every per-network update finds its card by that tag in
 * socialMediaContainer. Dialogs for exit, missing apps, credentials, connectivity and file
 * reduction send their actions back to the presenter through small private handlers.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.feature.LayoutId;
import app.navigation.AppNavigator;
import app.navigation.NavigatorRegistry;
import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.di2.Injector;
import app.sharing.SharingNavigator;
import app.ui.base.BaseFragment;
import app.util.CallUtils;
import app.util.DisplayFormats;
import social.sharing.SocialSharingDialog;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.adapter.SocialMediaErrorsAdapter;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorDialog;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialog;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceProgressDialog;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReduceDialog;
import com.selnobex.odonata.app.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.parceler.Parcels;

@LayoutId(R.layout.fragment_social_media_sharing)
public class SocialMediaSharingFragment extends BaseFragment implements SocialMediaSharingView {
    /**
     * Shared by newInstance and providePresenter; changing it on one side only would leave the
     * unwrap with nothing to read.
     */
    private static final String EXPLORER_ITEM_KEY = "EXPLORER_ITEM_KEY";

    /**
     * Receives every user action forwarded by the private handlers near the end of the class.
     */
    SocialMediaSharePresenter sharePresenter;

    @BindView(R.id.social_media_sharing_container) ViewGroup socialMediaContainer;
    @BindView(R.id.social_media_sharing_settings) TextView settingsView;
    @BindView(R.id.progress_bar_container) View progressBar;
    @BindView(R.id.social_media_sharing_errors_recycler) RecyclerView errorsRecycler;

    private SocialMediaErrorsAdapter errorsAdapter ;

    /**
     * Walks every card in the container and reports whether any network switch is on; children
     * without a switch are skipped by the null check.
     */
    private boolean anyNetworkChecked() {
        for (int i = 0; i < socialMediaContainer.getChildCount(); i++) {
            SwitchCompat switchCompat = socialMediaContainer.getChildAt(i).findViewById(R.id.item_social_media_sharing_switch);
            if (switchCompat != null && switchCompat.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list is wrapped with Parcels so it can go into the Bundle. providePresenter unwraps
     * it under the same key, so both sides must keep using Parcels.
     */
    public static SocialMediaSharingFragment newInstance(List<ExplorerItem> explorerItems) {
        Bundle args = new Bundle();
        args.putParcelable(EXPLORER_ITEM_KEY, Parcels.wrap(explorerItems));

        SocialMediaSharingFragment fragment = new SocialMediaSharingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * While at least one network is switched on, back is consumed and an exit confirmation is
     * shown; otherwise the base fragment handles it.
     */
    @Override public boolean onBackPressed() {
        if (anyNetworkChecked()) {
            showExitDialog();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Turns the settings word inside the hint into a blue link that calls the presenter, then sets
     * up the error list with its adapter and a vertical layout.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // Fails with a NullPointerException when the fragment has no attached context.
        Objects.requireNonNull(context);
        int color = ContextCompat.getColor(context, R.color.blue);
        String textSettings = getString(R.string.settings_toolbar_title);
        String textBody = getString(R.string.social_media_sharing_go_settings, textSettings);

        ClickableSpan settingsSpan = new ClickableSpan() {
            @Override public void onClick(View widget) {
                sharePresenter.onSettingsClicked();
            }
        };

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(textBody);
        applyLinkSpan(stringBuilder, textSettings, color, settingsSpan);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        settingsView.setMovementMethod(LinkMovementMethod.getInstance());
        settingsView.setText(stringBuilder);

        errorsAdapter = new SocialMediaErrorsAdapter();
        errorsRecycler.setAdapter(errorsAdapter);
        errorsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override public void showSharingDialog(Map<SocialMediaType, SocialMediaInfo> regularSelectedMap) {
        SocialSharingDialog dialog = SocialSharingDialog.newInstance(regularSelectedMap);
        // The dialog's sharing callback hands the same map it was opened with back to the
        // presenter to update the summary.
        dialog.setSharingCallback(() -> onSummaryUpdated(regularSelectedMap));
        dialog.showDialog(getHostActivity());
    }

    /**
     * Rebuilds the cards in the map's iteration order: each gets the network's icon, title and
     * tag, an error icon only when the network is both checked and in error, its enabled and
     * checked state, a checked listener and a click listener for details.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showSocialNetworks(Map<SocialMediaType, SocialMediaInfo> data) {
        // Old cards are removed first so repeated calls rebuild the list instead of appending
        // duplicates.
        removeCards();
        for (Map.Entry<SocialMediaType, SocialMediaInfo> entry : data.entrySet()) {
            View itemView = View.inflate(getContext(), R.layout.item_social_media_sharing, null);
            ImageView icon = itemView.findViewById(R.id.item_social_media_sharing_icon);
            TextView title = itemView.findViewById(R.id.item_social_media_sharing_title);
            ImageView error = itemView.findViewById(R.id.item_social_media_sharing_error_icon);
            SwitchCompat switchIcon = itemView.findViewById(R.id.item_social_media_sharing_switch);
            SocialMediaType socialMediaType = entry.getKey();

            // The tag is the lookup key for every later per-network update, so it must stay equal
            // to type.name().
            itemView.setTag(socialMediaType.name());
            icon.setImageResource(socialMediaType.getIconId());
            title.setText(socialMediaType.getTitleId());

            // We show error icon if there is error exist and network node checked
            if (entry.getValue().hasError() && entry.getValue().getChecked()) {
                applyErrorIcon(error, entry.getValue().getErrorType());
            } else {
                error.setVisibility(View.GONE);
            }

            // We apply item state if it has changed
            if (entry.getValue().getEnabled() != itemView.isEnabled()) {
                setEnabledRecursive(itemView, entry.getValue().getEnabled());
            }

            // We apply switcher state if it has changed
            if (entry.getValue().getChecked() != switchIcon.isChecked()) {
                switchIcon.setChecked(entry.getValue().getChecked());
            }

            // The listener is attached after the checked state is set, so that setChecked call
            // does not reach the presenter; later programmatic changes go through
            // applyCheckedSilently.
            switchIcon.setOnCheckedChangeListener(createCheckedListener(socialMediaType));

            if (!itemView.hasOnClickListeners()) { // Only add the click listener once
                itemView.setOnClickListener(v -> onDetailsTapped(socialMediaType, v));
            }

            socialMediaContainer.addView(itemView);
        }
    }

    /**
     * Colors and makes clickable the first occurrence of linkText; if it is absent (index -1) the
     * text is left as is. For "Open Settings" and "Settings" the spans cover 5 to 13.
     */
    private <T extends Spannable & CharSequence> void applyLinkSpan(T text, String linkText, int color, ClickableSpan span) {
        int index = text.toString().indexOf(linkText);
        int endIndex = index + linkText.length();
        if (index >= 0) {
            text.setSpan(span, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(color), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Detaches the listener around setChecked so a state pushed by the presenter is not reported
     * back to it as a user toggle, then attaches a fresh one.
     */
    private void applyCheckedSilently(CompoundButton switcher, SocialMediaType type, boolean checked) {
        switcher.setOnCheckedChangeListener(null);
        switcher.setChecked(checked);
        switcher.setOnCheckedChangeListener(createCheckedListener(type));
    }

    /**
     * Icon image and tint colour both come from the error type, and the icon is made visible.
     */
    private void applyErrorIcon(ImageView error, SocialMediaInfo.ErrorType type) {
        error.setImageResource(type.getIconRes());
        ImageViewCompat.setImageTintList(error, ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), type.getColorRes())));
        error.setVisibility(View.VISIBLE);
    }

    private CompoundButton.OnCheckedChangeListener createCheckedListener(SocialMediaType socialMediaType) {
        return (compoundButton, b) -> onCheckedChanged(socialMediaType, compoundButton, b);
    }

    /**
     * The view must be a ViewGroup or the cast fails. Only leaf views are enabled or disabled and
     * dimmed to half opacity; nested groups are walked rather than changed.
     */
    private void setEnabledRecursive(View view, boolean enabled) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof ViewGroup){
                setEnabledRecursive(child, enabled);
            } else {
                child.setEnabled(enabled);
                child.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }

    /**
     * Applies to every direct child with a matching tag, so cards sharing a tag would all change.
     */
    private void setEnabledForTag(ViewGroup container,  String tag, boolean enabled) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (tag.equals(child.getTag())) {
                setEnabledRecursive(child, enabled);
            }
        }
    }

    /**
     * TextView children are kept and every other child is removed; i is stepped back because a
     * removal shifts the next child into the current index.
     */
    private void removeCards() {
        for (int i = 0; i < socialMediaContainer.getChildCount(); i++) {
            View child = socialMediaContainer.getChildAt(i);
            if (!(child instanceof TextView)) {
                socialMediaContainer.removeView(child);
                i--;
            }
        }
    }

    @Override public void showErrorTexts(List<String> list) {
        errorsAdapter.replaceItems(list);
    }

    /**
     * Clearing replaces the list with an empty one, so the adapter holds no stale errors.
     */
    @Override public void clearErrorTexts() {
        errorsAdapter.replaceItems(Collections.emptyList());
    }

    /**
     * Unwraps the list stored by newInstance; throws if the fragment was created without
     * arguments.
     */
    public SocialMediaSharePresenter providePresenter() {
        Bundle args = getArguments();
        Objects.requireNonNull(args);
        List<ExplorerItem> explorerItems = (List<ExplorerItem>) Parcels.unwrap(args.getParcelable(EXPLORER_ITEM_KEY));
        return new SocialMediaSharePresenter(explorerItems);
    }

    /**
     * Enabling and disabling act on the matching card's leaf views through setEnabledForTag.
     */
    @Override public void setDisabledState(SocialMediaType type) {
        setEnabledForTag(socialMediaContainer, type.name(), false);
    }

    @Override public void setEnabledState(SocialMediaType type) {
        setEnabledForTag(socialMediaContainer, type.name(), true);
    }

    /**
     * Sets the switch without notifying the presenter; nothing happens when no card has that tag.
     */
    @Override public void switchOnSocialNetwork(SocialMediaType type) {
        View view = socialMediaContainer.findViewWithTag(type.name());
        if (view != null) {
            applyCheckedSilently(view.findViewById(R.id.item_social_media_sharing_switch), type, true);
        }
    }

    @Override public void switchOffSocialNetwork(SocialMediaType type) {
        View view = socialMediaContainer.findViewWithTag(type.name());
        if (view != null) {
            applyCheckedSilently(view.findViewById(R.id.item_social_media_sharing_switch), type, false);
        }
    }

    /**
     * The network name is capitalized for the message, and the dialog's actions report
     * confirmation or cancellation to the presenter.
     */
    @Override public void showAppRequiredDialog(SocialMediaType type) {
        String message = getString(R.string.social_media_details_app_required_description,
                DisplayFormats.capitalize(type.name()));

        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_details_app_required_title))
                .message(message)
                .positiveText(getString(R.string.social_media_details_app_required_positive))
                .negativeText(getString(R.string.cancel))
                .build());

        dialog.setSecondAction(() -> onAppRequiredConfirmed(type));
        dialog.setFifthAction(this::onAppRequiredCancelled);
        dialog.showDialog(getHostActivity());
    }

    /**
     * Shows or hides the settings hint built in onViewCreated.
     */
    @Override public void showSettings() {
        settingsView.setVisibility(View.VISIBLE);
    }

    @Override public void hideSettings() {
        settingsView.setVisibility(View.GONE);
    }

    /**
     * Opens the app settings on the social media page and needs an attached context.
     */
    @Override public void openSocialNetworksSettings() {
        Context context = getContext();
        Objects.requireNonNull(context);
        AppNavigator.openSettingsPage(context, SettingsPageItem.SOCIAL_MEDIA);
    }

    /**
     * Hands the files, the type and its info to the sharing navigator to open the Instagram
     * details screen.
     */
    @Override public void openInstagramDetails(List<ExplorerItem> explorerItems, SocialMediaType type, SocialMediaInfo data) {
        SharingNavigator sharingNavigator = (SharingNavigator) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SHARING);
        sharingNavigator.openInstagramDetails(explorerItems, type, data);
    }

    /**
     * Tries a market: link first; any failure falls back to the Play Store web page, and if no
     * activity can open that either, only a warning is logged.
     */
    @Override public void showAppPlayStore(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception ignored) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
                logger.warn("Activity for '{}' not found", uri);
            }
        }
    }

    /**
     * The dialog's action asks the presenter to restart sharing.
     */
    @Override public void showNoInternetConnectionDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_no_internet_title))
                .titleColor(ContextCompat.getColor(requireContext(), R.color.red))
                .message(getString(R.string.social_media_no_internet_description))
                .positiveText(getString(R.string.social_media_no_internet_positive))
                .negativeText(getString(R.string.cancel))
                .build());

        dialog.setSecondAction(this::onRestartTapped);
        dialog.showDialog(getHostActivity());
    }

    /**
     * Shown from onBackPressed; the second action confirms the exit and the fifth lets posting
     * continue.
     */
    public void showExitDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_sharing_exit_title))
                .titleColor(ContextCompat.getColor(requireContext(), R.color.red))
                .message(getString(R.string.social_media_sharing_exit_description))
                .positiveText(getString(R.string.social_media_details_exit_positive))
                .positiveColor(ContextCompat.getColor(requireContext(), R.color.red))
                .negativeText(getString(R.string.continue_text))
                .build());

        dialog.setSecondAction(this::onExitConfirmed);
        dialog.setFifthAction(this::onContinuePosting);
        dialog.showDialog(getHostActivity());
    }

    /**
     * Joins the names with commas, so the names a and b read as "a, b" in the message.
     */
    @Override public void showMultipleCredentialFailedDialog(List<String> credentials) {
        String textCredentials = TextUtils.join(", ", credentials);

        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_social_multiple_credentials_faild_title))
                .message(getString(R.string.dialog_social_credentials_faild_message, textCredentials))
                .positiveText(getString(R.string.dialog_social_credentials_faild_positive))
                .negativeText(getString(R.string.cancel))
                .build());

        dialog.setSecondAction(this::onSettingsTapped);
        dialog.showDialog(getHostActivity());
    }

    /**
     * The username fills both the title and the message, and the action opens settings through the
     * presenter, as in the multi-account dialog.
     */
    @Override public void showSingleCredentialFailedDialog(String username) {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_social_single_credentials_faild_title, username))
                .message(getString(R.string.dialog_social_credentials_faild_message, username))
                .positiveText(getString(R.string.dialog_social_credentials_faild_positive))
                .negativeText(getString(R.string.cancel))
                .build());

        dialog.setSecondAction(this::onSettingsTappedFromDialog);
        dialog.showDialog(getHostActivity());
    }

    /**
     * The dialog is not cancelable, and its action asks the presenter to hide loading.
     */
    @Override public void showCheckInstagramDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_instagram_result_title))
                .message(getString(R.string.social_media_instagram_result_message))
                .positiveText(getString(R.string.ok))
                .build());

        dialog.setCancelable(false);
        dialog.setSecondAction(this::onHideLoadingRequested);
        dialog.showDialog(getHostActivity());
    }

    /**
     * The data map is captured in the retry callback so the presenter gets the same files back;
     * the other two callbacks lead to reducing other files and to cancelling.
     */
    @Override public void showFileReduceTryAgain(List<ExplorerItem> items,
                                                 ReduceFileErrorTypeDialog.ErrorType type,
                                                 Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> data,
                                                 boolean forceClose) {
        ReduceFileErrorTypeDialog dialog = ReduceFileErrorTypeDialog.newInstance(items, type, forceClose);
        dialog.setOnCreate(() -> onReduceRetry(data));
        dialog.setOnResume(this::onReduceOtherFilesTapped);
        dialog.setOnStop(this::onReduceCancelTapped);
        dialog.showDialog(getHostActivity());
    }

    @Override public void showFileReduceErrorDialog(List<ExplorerItem> items, boolean forceClose) {
        ReduceFileErrorDialog dialog = ReduceFileErrorDialog.newInstance(items, forceClose);
        dialog.setOnCreate(this::onReduceOtherFilesConfirmed);
        dialog.setOnStop(this::onReduceCancelConfirmed);
        dialog.showDialog(getHostActivity());
    }

    /**
     * The user's choice goes to the presenter's onReduceDecision together with the same map.
     */
    @Override public void showFileReduceDialog(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> data,
                                               boolean forceClose) {
        SocialFileReduceDialog dialog = SocialFileReduceDialog.newInstance(data);
        dialog.setConfirmCallback(confirmed -> onReduceDecision(data, confirmed));
        dialog.showDialog(getHostActivity());
    }

    @Override public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each call creates and shows a new progress dialog for the given percentage;
     * hideFileReduceProgressDialog dismisses it from the host activity.
     */
    @Override public void showFileReduceProgressDialog(int percents) {
        ReduceProgressDialog.newInstance(percents).showDialog(getHostActivity());
    }

    @Override public void hideFileReduceProgressDialog() {
        ReduceProgressDialog.dismissFrom(getHostActivity());
    }

    /**
     * Hides the card's subtitle and clears its text; setSubtitle below does the reverse.
     */
    @Override public void showSubtitle(SocialMediaType type) {
        View view = socialMediaContainer.findViewWithTag(type.name());
        if (view != null) {
            TextView subtitleView = view.findViewById(R.id.item_social_media_sharing_subtitle);
            subtitleView.setVisibility(View.GONE);
            subtitleView.setText(null);
        }
    }

    @Override public void setSubtitle(SocialMediaType type, String text) {
        View view = socialMediaContainer.findViewWithTag(type.name());
        if (view != null) {
            TextView subtitleView = view.findViewById(R.id.item_social_media_sharing_subtitle);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(text);
        }
    }

    /**
     * Like the other per-network updates, this does nothing when no card carries the type's tag.
     */
    @Override public void setErrorIcon(SocialMediaType type, SocialMediaInfo.ErrorType errorType) {
        View view = socialMediaContainer.findViewWithTag(type.name());
        if (view != null) {
            ImageView errorIcon = view.findViewById(R.id.item_social_media_sharing_error_icon);
            applyErrorIcon(errorIcon, errorType);
        }
    }

    /**
     * Only hides the icon; its image and tint stay until applyErrorIcon sets them again.
     */
    @Override public void clearErrorIcon(SocialMediaType type) {
        View view = socialMediaContainer.findViewWithTag(type.name());
        if (view != null) {
            view.findViewById(R.id.item_social_media_sharing_error_icon).setVisibility(View.GONE);
        }
    }

    @Override public void closeScreen() {
        CallUtils.ifPresent(getActivity(), ActivityCompat::finishAfterTransition);
    }

    /**
     * Every user toggle reaches the presenter with true as its third argument.
     */
    private void onCheckedChanged(SocialMediaType socialMediaType, CompoundButton compoundButton, boolean b) {
        sharePresenter.setChecked(socialMediaType, b, true);
    }

    private void onAppRequiredConfirmed(SocialMediaType type) {
        sharePresenter.onAppRequired(type);
    }

    private void onAppRequiredCancelled() {
        sharePresenter.onAppRequiredCancel();
    }

    private void onContinuePosting() {
        sharePresenter.onContinuePosting();
    }

    private void onExitConfirmed() {
        sharePresenter.onExitConfirmed();
    }

    private void onReduceOtherFilesConfirmed() {
        sharePresenter.onReduceOtherFiles();
    }

    private void onReduceCancelConfirmed() {
        sharePresenter.onReduceCancelled();
    }

    private void onReduceDecision(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> data,
                                  Boolean confirmed) {
        sharePresenter.onReduceDecision(data, confirmed);
    }

    private void onHideLoadingRequested() {
        sharePresenter.hideLoading();
    }

    private void onRestartTapped() {
        sharePresenter.restartSharing();
    }

    private void onSettingsTapped() {
        sharePresenter.onSettingsClicked();
    }

    private void onSettingsTappedFromDialog() {
        sharePresenter.onSettingsClicked();
    }

    private void onReduceCancelTapped() {
        sharePresenter.onReduceCancelled();
    }

    private void onReduceOtherFilesTapped() {
        sharePresenter.onReduceOtherFiles();
    }

    private void onReduceRetry(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> data) {
        sharePresenter.onReduceRetry(data);
    }

    private void onSummaryUpdated(Map<SocialMediaType, SocialMediaInfo> data) {
        sharePresenter.updateSummary(data);
    }

    /**
     * The tapped view is not used; only the type goes to the presenter.
     */
    private void onDetailsTapped(SocialMediaType type, View d) {
        sharePresenter.onDetailsRequested(type);
    }

    /**
     * Injects this fragment through the sharing component registered under SharingKey.
     */
    @Override protected void initialize() {
        Injector.<SharingComponent>getActivityComponent(InjectorKey.SharingKey.INSTANCE)
                .injectSocialMediaSharingFragment(this);
    }

    /**
     * Both navigation methods fetch the sharing navigator from the registry and cast it, so the
     * cast fails if another type is registered for SHARING.
     */
    @Override public void openSocialMediaDetails(SocialMediaType type, SocialMediaDetailsFragment.EntryPoint entryPoint) {
        SharingNavigator sharingNavigator = (SharingNavigator) navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SHARING);
        sharingNavigator.openSocialMediaDetails(type, entryPoint);
    }

}
