/*
 * Shows a dialog that cannot be cancelled, listing each social network being posted to with its
 * progress, success or failure, and swaps its buttons, title and error text as the sharing
 * presenter reports state. The network map travels in the fragment arguments, and createPresenter
 * unwraps it together with the callback to build the presenter. Button taps go to presenter
 * handlers. A separate tagged dialog confirms stopping, and the methods that show retry, success
 * or failure close that dialog by tag.
 */
package social.sharing;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.social.SocialLoginManager;
import app.util.AndroidUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.odonata.app.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

import social.login.SocialLoginController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.parceler.Parcels;

public class SocialSharingDialog extends BaseDialogFragment implements SharingDialogView {

    /**
     * Assigned by SharingDialogBinder's binding, which is why it is package-private.
     */
    SharingPresenter presenter;

    /**
     * Read only in createPresenter, so setSharingCallback has to run before the presenter is
     * created for the presenter to receive it.
     */
    private bo.a_2 callback;
    /**
     * Inflated in onCreate, and read by createDialog and every show method, so onCreate must run
     * before them.
     */
    private ViewGroup container;
    /**
     * Built in createDialog; the button and title methods read it, so they need createDialog to
     * have run first.
     */
    private t1.f_2 dialog;

    private static final String SOCIAL_NETWORKS_KEY = "SOCIAL_NETWORKS_KEY";

    private static final String SHARING_STOP_DIALOG_TAG = "SHARING_STOP_DIALOG_TAG";

    public static SocialSharingDialog newInstance(final Map<SocialMediaType, SocialMediaInfo> networks) {
        final Bundle bundle = new Bundle();

        // The map is copied into a HashMap before Parcels wraps it, so the arguments hold their
        // own map even if the caller passes an unmodifiable one.
        bundle.putParcelable(SOCIAL_NETWORKS_KEY, Parcels.wrap(new HashMap<>(networks)));

        final SocialSharingDialog dialog = new SocialSharingDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected void onFirstCreate() {
        Injector.getComponent(InjectorKey.SharingKey.INSTANCE).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because it becomes the dialog's custom content in createDialog.
        container = (ViewGroup) View.inflate(getContext(), R.layout.dialog_sharing, null);
    }

    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        builder.L(R.string.social_media_sharing_posting);
        builder.m(container, true);
        builder.H(R.string.social_media_sharing_stop);
        builder.G(R.color.red);
        builder.f(false);
        builder.b(false);
        // Tapping this button asks the presenter to handle a stop.
        builder.D((alertDialog, res) -> onStopDialogPositive(alertDialog, res));
        // Back presses and outside taps cannot close the fragment, so it closes only through the
        // dismiss calls below.
        setCancelable(false);

        dialog = builder.d();

        return dialog;
    }

    @Override
    public void showShareDialog(SocialMediaType type, SocialLoginController controller, List<SharingRequest> sharingRequests, boolean posting) {
        // The controller links accounts for this fragment and the given requests, and the result
        // goes straight back to the presenter along with the type and posting flag.
        presenter.shareSocialMedia(type, controller.linkAccounts(this, sharingRequests), posting);
    }

    @Override
    public void showSocialNetworks(Map<SocialMediaType, SharingStatus> networkStates) {
        // Each row is found by a tag equal to the network's enum name, so repeated calls update
        // rows in place. For example, a first call with two networks in PROGRESS adds two rows,
        // and a later call marking one SUCCESS only changes that row.
        ViewGroup networksList = (ViewGroup) container.findViewById(R.id.social_sharing_networks);

        for (Map.Entry<SocialMediaType, SharingStatus> network : networkStates.entrySet()) {
            View listItem = networksList.findViewWithTag(network.getKey().name());

            if (listItem == null) {
                listItem = View.inflate(getContext(), R.layout.item_dialog_sharing, null);
            }

            listItem.setTag(network.getKey().name());
            ImageView icon = (ImageView) listItem.findViewById(R.id.item_dialog_sharing_icon);
            TextView title = (TextView) listItem.findViewById(R.id.item_dialog_sharing_title);
            View progress = listItem.findViewById(R.id.item_dialog_sharing_progress);
            ImageView resultIcon = (ImageView) listItem.findViewById(R.id.item_dialog_sharing_result_icon);
            TextView resultText = (TextView) listItem.findViewById(R.id.item_dialog_sharing_result_text);

            icon.setImageResource(network.getKey().getIconId());
            title.setText(network.getKey().getTitleId());

            // PROGRESS shows only the spinner. SUCCESS shows a green check, except for INSTAGRAM,
            // where a check-the-app message is shown instead. FAILED shows a red error icon. Any
            // other status leaves the row's visibilities unchanged.
            switch (network.getValue()) {
                case PROGRESS:
                    progress.setVisibility(View.VISIBLE);
                    resultIcon.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    progress.setVisibility(View.GONE);
                    if (network.getKey() == SocialMediaType.INSTAGRAM) {
                        resultIcon.setVisibility(View.GONE);
                        resultText.setVisibility(View.VISIBLE);
                        resultText.setText(R.string.social_media_sharing_result_check_app);
                    } else {
                        resultText.setVisibility(View.GONE);
                        resultIcon.setVisibility(View.VISIBLE);
                        resultIcon.setImageResource(R.drawable.ic_check_circle);
                        // requireNonNull throws if the fragment is no longer attached to a
                        // context.
                        ImageViewCompat.setImageTintList(resultIcon, ColorStateList.valueOf(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.green)));
                    }
                    break;
                case FAILED:
                    progress.setVisibility(View.GONE);
                    resultIcon.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.GONE);
                    resultIcon.setImageResource(R.drawable.ic_error);
                    ImageViewCompat.setImageTintList(resultIcon, ColorStateList.valueOf(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.red)));
                    break;
            }

            // Only newly inflated rows have no parent, so a reused row is never added twice.
            if (listItem.getParent() == null) {
                networksList.addView(listItem);
            }
        }
    }

    @Override
    public void showUploadLimitDialog(String time) {
        // The time string is inserted into the message as a format argument. getActivity must be
        // an AppCompatActivity for the cast.
        AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .tag("UPLOAD_LIMIT_DIALOG_TAG")
                .title(getString(R.string.social_media_upload_limit_title))
                .message(getString(R.string.social_media_upload_limit_message, time))
                .positiveText(getString(R.string.ok))
                .build()).showDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void showProgressButtons() {
        // While posting, the positive button becomes a red stop button that calls
        // handleStopClicked, and the negative button is hidden.
        TextView positive = dialog.e(t1.b_2.POSITIVE);
        TextView negative = dialog.e(t1.b_2.NEGATIVE);

        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.social_media_sharing_stop);
        positive.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.red));
        positive.setOnClickListener(v -> onRetryPositive(v));

        negative.setVisibility(View.GONE);
    }

    @Override
    public void showRetryButtons() {
        final TextView positive = dialog.e(t1.b_2.POSITIVE);
        final TextView negative = dialog.e(t1.b_2.NEGATIVE);

        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.social_media_sharing_try_again);
        positive.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.blue));
        positive.setOnClickListener(v -> onTryAgainClicked(v));

        negative.setVisibility(View.VISIBLE);
        negative.setText(R.string.cancel);
        negative.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        negative.setOnClickListener(v -> onTryAgainCancelled(v));

        container.findViewById(R.id.social_sharing_error).setVisibility(View.VISIBLE);
        ((TextView) container.findViewById(R.id.social_sharing_error_text)).setText(R.string.social_media_sharing_try_again_error);

        BaseDialogFragment.cancelByTag((AppCompatActivity) getActivity(), SHARING_STOP_DIALOG_TAG);
    }

    @Override
    public void showSuccessButtons() {
        // OK reports completion and then dismisses. The error area is hidden in case an earlier
        // retry state showed it.
        final TextView positive = dialog.e(t1.b_2.POSITIVE);
        final TextView negative = dialog.e(t1.b_2.NEGATIVE);

        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.ok);
        positive.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.blue));
        positive.setOnClickListener(v -> onStopPositive(v));

        negative.setVisibility(View.GONE);

        container.findViewById(R.id.social_sharing_error).setVisibility(View.GONE);

        BaseDialogFragment.cancelByTag((AppCompatActivity) getActivity(), SHARING_STOP_DIALOG_TAG);
    }

    @Override
    public void showSuccessTitle(String title) {
        // The colour comes from the theme's textColor attribute, so a success title replaces the
        // red that showErrorTitle may have set.
        final int color = AndroidUtils.resolveThemeAttrData(requireContext(), android.R.attr.textColor);
        dialog.setTitle(title);
        dialog.k().setTextColor(color);
    }

    @Override
    public void showErrorTitle(String title) {
        dialog.setTitle(title);
        dialog.k().setTextColor(ContextCompat.getColor(getContext(), R.color.red));
    }

    @Override
    public void showStopConfirmationDialog() {
        String message = getString(R.string.social_media_sharing_stop_message);
        String stop = getString(R.string.social_media_sharing_stop);
        String cancelStop = getString(R.string.continue_text);
        Integer colorNeutral = ContextCompat.getColor(getContext(), R.color.red);

        AlertFragmentDialog dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
                .tag(SHARING_STOP_DIALOG_TAG).message(message).positiveText(stop).negativeText(cancelStop).positiveColor(colorNeutral).build());
        dialog.setPositiveAction(() -> onStopConfirmed());
        dialog.setNegativeAction(() -> onStopCancelled());

        dialog.showDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void showFailedCount(int failed) {
        // OK here only dismisses the dialog without telling the presenter.
        final TextView positive = dialog.e(t1.b_2.POSITIVE);
        final TextView negative = dialog.e(t1.b_2.NEGATIVE);

        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.ok);
        positive.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.blue));
        positive.setOnClickListener(v -> onErrorDialogNegative(v));

        negative.setVisibility(View.GONE);

        final String text;

        // A count above one uses the plural text with the number, so 3 fills the multiple-error
        // string with 3, while 1 or less uses the single-error text.
        if (failed > 1) {
            text = getString(R.string.social_media_sharing_error_multiple, failed);
        } else {
            text = getString(R.string.social_media_sharing_error_single);
        }

        container.findViewById(R.id.social_sharing_error).setVisibility(View.VISIBLE);
        ((TextView) container.findViewById(R.id.social_sharing_error_text)).setText(text);

        BaseDialogFragment.cancelByTag((AppCompatActivity) getActivity(), SHARING_STOP_DIALOG_TAG);
    }

    private void onErrorDialogNegative(View view) {
        dialog.dismiss();
    }

    private void onTryAgainClicked(View view) {
        presenter.handleTryAgain();
    }

    private void onTryAgainCancelled(View view) {
        presenter.handleCancelClicked();
    }

    private void onStopDialogPositive(t1.f_2 dialog, t1.b_2 res) {
        presenter.handleStopClicked();
    }

    private void onRetryPositive(View view) {
        presenter.handleStopClicked();
    }

    private void onStopConfirmed() {
        presenter.handleStopConfirmed();
    }

    private void onStopCancelled() {
        presenter.handleStopContinue();
    }

    /**
     * The presenter is told about completion before the dialog is dismissed.
     */
    private void onStopPositive(View view) {
        presenter.handleSharingComplete();
        dialog.dismiss();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    public SharingPresenter createPresenter() {
        // Requires the arguments set by newInstance, and the unchecked cast relies on the map
        // stored there.
        final Bundle bundle = getArguments();

        //noinspection unchecked
        return new SharingPresenter((Map<SocialMediaType, SocialMediaInfo>) Parcels.unwrap(bundle.getParcelable(SOCIAL_NETWORKS_KEY)), callback);
    }

    public void setSharingCallback(bo.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login manager gets the first chance at the result, and only results it does not
        // handle reach the superclass.
        final boolean handled = SocialLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
