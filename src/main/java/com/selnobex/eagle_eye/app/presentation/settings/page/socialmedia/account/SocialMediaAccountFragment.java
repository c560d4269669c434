/*
 * Fragment that shows one connected social network account (its icon, username and email) and lets
 * the user start a login to switch accounts. newInstance packs the network type and a success flag
 * into the arguments, and buildPresenter reads them back to create the presenter. Login prompts go
 * to SocialLoginManager with this fragment as host, and onActivityResult offers results to that
 * manager first. Clicking the change control and taking the no-internet dialog's second action
 * both lead to presenter.onChangeAccountClicked.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import app.di2.Injector;
import app.feature.LayoutId;
import app.listener.ResultListener;
import app.social.SocialLoginManager;
import app.ui.base.BaseFragment;
import app.util.CallUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ConfirmationDialog;
import com.selnobex.odonata.app.R;

@LayoutId(R.layout.fragment_social_media_account)
public class SocialMediaAccountFragment extends BaseFragment
        implements SocialAccountView {

    /**
     * Assigned by PresenterBinding.a in SocialMediaAccountPresenterBinder.
     */
    SocialMediaAccountPresenter presenter;

    //region Binded views
    @BindView(R.id.social_media_account_icon)
    ImageView iconView;

    @BindView(R.id.social_media_account_username)
    TextView usernameView;

    @BindView(R.id.social_media_account_email)
    TextView emailView;
    //endregion

    @Override
    public void showAccountConfirmedDialog() {
        ConfirmationDialog.newInstance(R.string.social_media_account_confirmed_title).showDialog(getHostActivity());
    }

    @Override
    public void showSocialAccountInfo(String username, String email) {
        // Each value goes through CallUtils.ifPresent with its matching setter, which writes it
        // into the bound TextView.
        CallUtils.ifPresent(username, this::setUsername);
        CallUtils.ifPresent(email, this::setEmail);
    }

    private void changeAccountConfirmed() {
        presenter.onChangeAccountClicked();
    }

    @Override
    public void showFlickrLogin(ResultListener resultListener) {
        SocialLoginManager.getInstance().getFlickr().login(this, resultListener);
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectSocialMediaAccountFragment(this);
    }

    @Override
    public void showRedditLogin(ResultListener resultListener) {
        SocialLoginManager.getInstance().getReddit().login(this, resultListener);
    }

    @Override
    public void showAccountChangedDialog() {
        ConfirmationDialog.newInstance(R.string.social_media_account_changed_title).showDialog(getHostActivity());
    }

    @Override
    public void showSocialMediaIcon(int id) {
        iconView.setImageResource(id);
    }

    public static SocialMediaAccountFragment newInstance(SocialMediaType socialNetworktype, boolean showAlert) {
        Bundle bundle = new Bundle();
        // The type travels as its enum ordinal, so buildPresenter must read it against the same
        // constant order: an ordinal of 2 maps back to SocialMediaType.values()[2].
        bundle.putInt("SOCIAL_MEDIA_TYPE", socialNetworktype.ordinal());
        bundle.putBoolean("NEED_SHOW_SUCCESS", showAlert);

        SocialMediaAccountFragment socialMediaAccountFragment = new SocialMediaAccountFragment();
        socialMediaAccountFragment.setArguments(bundle);
        return socialMediaAccountFragment;
    }

    public SocialMediaAccountPresenter buildPresenter() {
        // Needs the arguments bundle set by newInstance. A missing key reads as 0 and false, which
        // selects the first enum constant and no success dialog.
        int anInt = getArguments().getInt("SOCIAL_MEDIA_TYPE");
        boolean anBoolean = getArguments().getBoolean("NEED_SHOW_SUCCESS");

        return new SocialMediaAccountPresenter(SocialMediaType.values()[anInt], anBoolean);
    }

    @Override
    public void showPinterestLogin(ResultListener resultListener) {
        SocialLoginManager.getInstance().getPinterest().login(this, resultListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that SocialLoginManager reports as unhandled (false) reach the base class,
        // so it consumes the results of the login flows it handles.
        if (!SocialLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showNoInternetConnectionDialog() {
        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_no_internet_title))
                .titleColor(ContextCompat.getColor(getContext(), R.color.red))
                .message(getString(R.string.social_media_no_internet_description))
                .positiveText(getString(R.string.social_media_no_internet_positive))
                .negativeText(getString(R.string.cancel)).build());
        // The dialog's second action reruns presenter.onChangeAccountClicked, which checks
        // connectivity again and may show this dialog anew.
        dialog.setSecondAction(this::changeAccountConfirmed);
        dialog.showDialog(getHostActivity());
    }

    private void setUsername(String username) throws Exception {
        usernameView.setText(username);
    }

    private void setEmail(String email) throws Exception {
        emailView.setText(email);
    }

    @OnClick
    public void onAuthChangeClicked() {
        presenter.onChangeAccountClicked();
    }
}
