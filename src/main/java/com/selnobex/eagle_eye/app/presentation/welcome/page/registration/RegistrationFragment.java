/*
 * Renders the registration page of the welcome pager and forwards user input to
 * RegistrationPresenter, which decides field errors and button state and calls back through the
 * RegistrationView methods. Text changes from the three fields stream through TextEvents into the
 * presenter. The opt-in switch, the register button and the title reach it through handlers wired
 * in RegistrationFragment_ViewBinding. The page indicator is drawn from the position and page
 * count given to newInstance. Text subscriptions live from onViewCreated until onDestroyView, and
 * the soft keyboard is hidden on resume and again whenever the page becomes visible while already
 * resumed.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.delegates.KeyboardController;
import app.di2.Injector;
import app.navigation.NavigatorRegistry;
import rx.DisposableBag;
import textevents.TextEvents;
import app.util.AndroidUtils;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.eagle_eye.app.presentation.welcome.page.root.WelcomePageNavigator;
import com.selnobex.odonata.app.R;

import java.util.Objects;

@LayoutId(R.layout.fragment_registration)
public class RegistrationFragment extends BaseFragment implements RegistrationView {

    /**
     * Bundle keys shared by newInstance, which writes them, and handleArguments, which reads them
     * back.
     */
    private static final String POSITION_KEY = "POSITION_KEY";
    private static final String NUMBER_PAGES_KEY = "NUMBER_PAGES_KEY";

    /**
     * Assigned by the binding in RegistrationPresenterProvider rather than by the injector; every
     * input handler below dereferences it.
     */
    RegistrationPresenter presenter;

    @BindView(R.id.registration_first_name_container)
    TextInputLayout firstNameContainer;

    @BindView(R.id.registration_first_name_field)
    TextInputEditText firstNameField;

    @BindView(R.id.registration_last_name_container)
    TextInputLayout lastNameContainer;

    @BindView(R.id.registration_last_name_field)
    TextInputEditText lastNameField;

    @BindView(R.id.registration_email_container)
    TextInputLayout emailContainer;

    @BindView(R.id.registration_email_field)
    TextInputEditText emailField;

    @BindView(R.id.registration_send_email)
    SwitchCompat sendEmailSwitch;

    @BindView(R.id.registration_button)
    View registrationButton;

    @BindView(R.id.registration_button_text)
    TextView registrationTextView;

    @BindView(R.id.progress_bar)
    View progressBar;

    @BindView(R.id.registration_page_indicator)
    PageIndicatorWidget pageIndicatorWidget;

    /**
     * Injected through RegistrationFragmentMembersInjector; only showTutorialPage uses it, to
     * reach the pager's navigator.
     */
    NavigatorRegistry router;

    /**
     * Created in onViewCreated, so keyboard hiding can only work once the view exists.
     */
    private KeyboardController keyboardHelper;
    private final DisposableBag disposables = new DisposableBag();

    /**
     * Page index and total page count for the indicator; both stay 0 when no arguments bundle is
     * supplied.
     */
    private int position;
    private int numberOfPages;

    @Override
    protected void initialize() {
        // Fills injected fields such as router from the welcome component.
        Injector.getWelcomeComponent().inject(this);
    }

    @Override
    protected void handleArguments(Bundle args) {
        if (args != null) {
            // Bundle.getInt yields 0 for a missing key, so a bundle without these keys also leaves
            // the indicator at 0 and 0.
            position = args.getInt(POSITION_KEY);
            numberOfPages = args.getInt(NUMBER_PAGES_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        keyboardHelper = new KeyboardController(getActivity());

        // The button starts disabled and is enabled only when the presenter reports all three
        // fields non-empty.
        setRegisterButtonEnabled(false);

        // Each field's stream drops events from detached views or without an Editable, turns the
        // text into a String and hands it to the matching presenter callback; all three
        // subscriptions go into the same bag.
        disposables.add(
                TextEvents.textChanges(firstNameField)
                        .filter(event -> event.view().isAttachedToWindow() && event.editable() != null)
                        .map(event -> Objects.requireNonNull(event.editable()).toString())
                        .subscribe(this::onFirstNameTextChanged));

        disposables.add(
                TextEvents.textChanges(lastNameField)
                        .filter(event -> event.view().isAttachedToWindow() && event.editable() != null)
                        .map(event -> Objects.requireNonNull(event.editable()).toString())
                        .subscribe(this::onLastNameTextChanged));

        disposables.add(
                TextEvents.textChanges(emailField)
                        .filter(event -> event.view().isAttachedToWindow() && event.editable() != null)
                        .map(event -> Objects.requireNonNull(event.editable()).toString())
                        .subscribe(this::onEmailTextChanged));

        // Draws the indicator from the values read in handleArguments.
        pageIndicatorWidget.setNumberPages(numberOfPages);
        pageIndicatorWidget.selectPage(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ends the text subscriptions made in onViewCreated together with the views they observe,
        // so a recreated view starts with fresh ones.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page the user cannot see skips keyboard handling; setUserVisibleHint re-enters this
        // method once the page becomes visible.
        if (!getUserVisibleHint()) {
            return;
        }

        // getActivity can be null while detached, in which case nothing counts as focused and
        // nothing is hidden.
        View currentFocusView = getActivity() != null ? getActivity().getCurrentFocus() : null;

        // Only focus on an EditText triggers hiding, and it happens 100 ms later rather than at
        // once.
        if (currentFocusView instanceof EditText) {
            scheduleHideKeyboard(currentFocusView);
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a switch to visible while already resumed re-runs onResume; otherwise the next real
        // onResume does the work.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void showLoading(boolean visible) {
        // While loading, the button stops taking clicks and shows the in-progress label; the
        // progress bar follows the same flag.
        registrationButton.setClickable(!visible);
        registrationTextView.setText(visible ? R.string.registration_button_process : R.string.registration_button);

        AndroidUtils.showViews(visible, progressBar);
    }

    @Override
    public void showFirstNameError() {
        showFieldError(firstNameContainer, firstNameField, getString(R.string.registration_first_name_error));
    }

    @Override
    public void hideFirstNameError() {
        clearFieldError(firstNameContainer, firstNameField);
    }

    @Override
    public void showLastNameError() {
        showFieldError(lastNameContainer, lastNameField, getString(R.string.registration_last_name_error));
    }

    @Override
    public void hideLastNameError() {
        clearFieldError(lastNameContainer, lastNameField);
    }

    @Override
    public void showEmailError() {
        showFieldError(emailContainer, emailField, getString(R.string.registration_email_error));
    }

    @Override
    public void hideEmailError() {
        clearFieldError(emailContainer, emailField);
    }

    @Override
    public void showEmailValid() {
        // A valid email gets the green-tinted check icon from getErrorIcon(true), and the
        // container's error text is removed.
        emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, getErrorIcon(true), null);
        emailContainer.setError(null);
    }

    /**
     * Casts the navigator registered for WELCOME_PAGER to WelcomePageNavigator and forces the
     * tutorial page; the cast throws if a different navigator type is registered there.
     */
    @Override
    public void showTutorialPage() {
        ((WelcomePageNavigator) router.getNavigator(NavigatorRegistry.Screen.WELCOME_PAGER))
                .showTutorialPageForce();
    }

    @Override
    public void disableRegisterButton() {
        setRegisterButtonEnabled(false);
    }

    @Override
    public void enableRegisterButton() {
        setRegisterButtonEnabled(true);
    }

    @Override
    public void setFieldsEnabled(boolean fieldsEnabled) {
        // Only the three containers and the switch follow the flag; the email end icon is removed
        // whatever the flag, and any focused view loses focus.
        firstNameContainer.setEnabled(fieldsEnabled);
        lastNameContainer.setEnabled(fieldsEnabled);
        emailContainer.setEnabled(fieldsEnabled);
        emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sendEmailSwitch.setEnabled(fieldsEnabled);

        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            getActivity().getCurrentFocus().clearFocus();
        }
    }

    /**
     * Button and its label are toggled together so both always show the same enabled state.
     */
    private void setRegisterButtonEnabled(boolean enabled) {
        registrationButton.setEnabled(enabled);
        registrationTextView.setEnabled(enabled);
    }

    /**
     * true picks the select drawable tinted green, false the clear drawable tinted with the
     * warning color; if the drawable cannot be loaded, null is returned and the field shows no end
     * icon.
     */
    private Drawable getErrorIcon(boolean result) {
        Drawable drawable = ContextCompat.getDrawable(requireContext(),
                result ? R.drawable.ic_contextual_menu_select : R.drawable.ic_contextual_menu_clear);
        int color = ContextCompat.getColor(requireContext(),
                result ? R.color.green : R.color.dialogs_warn_button);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }

    /**
     * Puts the warning-tinted clear icon at the end of the field and sets the container's error
     * text.
     */
    private void showFieldError(TextInputLayout container, TextInputEditText field, String error) {
        Drawable icon = getErrorIcon(false);
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        container.setError(error);
    }

    /**
     * setErrorEnabled(false) clears the error and turns error display off until setError is next
     * given a message, unlike setError(null) in showEmailValid.
     */
    private void clearFieldError(TextInputLayout container, TextInputEditText field) {
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        container.setErrorEnabled(false);
    }

    private void onFirstNameTextChanged(String text) {
        presenter.onFirstNameChanged(text);
    }

    private void onLastNameTextChanged(String text) {
        presenter.onLastNameChanged(text);
    }

    private void onEmailTextChanged(String text) {
        presenter.onEmailChanged(text);
    }

    /**
     * Hides the soft keyboard through the KeyboardController created in onViewCreated.
     */
    private void hideKeyboard(View currentFocusView) {
        keyboardHelper.hideKeyboard();
    }

    private void hideKeyboardNow(View currentFocusView) {
        hideKeyboard(currentFocusView);
    }

    /**
     * Posts the hide to the focused view's queue, to run 100 ms later on the main thread.
     */
    private void scheduleHideKeyboard(final View currentFocusView) {
        currentFocusView.postDelayed(
                () -> hideKeyboardNow(currentFocusView), 100
        );
    }

    /**
     * Forwards the switch state on every change; the presenter only stores it in the user info
     * sent with the next submission.
     */
    @OnCheckedChanged(R.id.registration_send_email)
    public void onSendSwitchChanged(CompoundButton switcher) {
        presenter.setOptIn(switcher.isChecked());
    }

    /**
     * Validation and submission are both left to the presenter.
     */
    @OnClick(R.id.registration_button)
    public void onRegistrationClick() {
        presenter.onRegisterClick();
    }

    /**
     * Packs page index and count into the arguments bundle, which the framework keeps across
     * recreation and handleArguments reads.
     */
    public static RegistrationFragment newInstance(int position, int numberOfPages) {
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        args.putInt(NUMBER_PAGES_KEY, numberOfPages);
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts title taps toward the hidden skip; kept only in memory, so it restarts at 0 when the
     * fragment is recreated.
     */
    private int titleTapCount;

    // Seven taps on the title with "bypass" as first name skip the registration.
    @OnClick(R.id.registration_title)
    public void onTitleClick() {
        // The counter resets on the seventh tap whether or not the name matches, so each new
        // attempt needs seven more taps.
        titleTapCount++;

        if (titleTapCount == 7) {
            titleTapCount = 0;
            // The field text is lowercased before comparing, so any letter case matches; the field
            // is cleared before the presenter skips.
            if (TextUtils.equals(firstNameField.getText().toString().toLowerCase(), "bypass")) {
                logger.warn("Registration screen skipped");
                firstNameField.setText(null);
                presenter.skipRegistration();
            }
        }
    }


}
