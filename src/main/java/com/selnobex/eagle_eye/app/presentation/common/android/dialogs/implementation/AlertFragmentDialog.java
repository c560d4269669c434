/*
 * Dialog fragment that shows a title, a message and up to three buttons, configured from an
 * InitData stored in its arguments. newInstance wraps the InitData under the key "builder",
 * handleArguments copies it into fields, and createDialog builds the view from those fields.
 * Arguments must therefore be handled before the dialog is created. Button clicks and cancel or
 * dismiss events go to an ActionsHolder presenter, whose six callbacks are set through positional
 * setters and their aliases before createPresenter bundles them. InitData and its Builder carry
 * the configuration, and a generated Parcelable serialises it.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rx.functions.Action0;

import alertdialog.AlertDialog;

import com.google.android.flexbox.FlexboxLayout;
import com.selnobex.odonata.app.R;

import dialog.ActionsHolder;
import dialog.BaseDialogFragment;
import dialog.DialogContract;
import dialog.DialogsHelper;

import org.parceler.Parcels;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertFragmentDialog extends BaseDialogFragment implements DialogContract {
    private static final Logger log2 = LoggerFactory.getLogger("AlertFragmentDialog");


    /**
     * Receives the positive, neutral and negative clicks as runCreate, runPause and runResume,
     * plus runStop on cancel and runDestroy on dismiss.
     */
    ActionsHolder presenter;
    /**
     * Slots passed to ActionsHolder by position in createPresenter. The named setters further down
     * map onto the second, third and sixth slots, and firstAction has no setter in this class.
     */
    private Action0 firstAction;
    private Action0 secondAction;
    private Action0 thirdAction;
    private Action0 fourthAction;
    private Action0 fifthAction;
    private Action0 sixthAction;

    private String dialogTitle;
    private CharSequence dialogMessage;
    private String positiveText;
    private String neutralText;
    private String negativeText;
    /**
     * Stay null unless InitData supplies a colour; while null, createDialog keeps the default
     * title and button colours.
     */
    private Integer titleColor;
    private Integer positiveColor;
    private Integer negativeColor;
    private boolean cancelable;

    public static AlertFragmentDialog newInstance(final InitData initData) {
        Bundle args = new Bundle();
        // The key "builder" is shared with getTagName, handleArguments and getDialogKey, which all
        // unwrap it from the arguments.
        args.putParcelable("builder", Parcels.wrap(initData));
        AlertFragmentDialog dialog = new AlertFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog createDialog() {
        final AlertDialog.Builder builder = DialogsHelper.createThemedBuilder(getContext());
        final View contentView = View.inflate(getContext(), R.layout.dialog_alert, null);
        builder.title(dialogTitle);
        if (titleColor != null) {
            builder.titleColor(titleColor);
        }
        // The custom view carries the message and the three buttons, so they are wired below
        // rather than through the builder's own button methods.
        builder.customView(contentView, false);
        builder.cancelable(cancelable);
        // Set on the fragment as well as the built dialog so that both agree.
        setCancelable(cancelable);
        final AlertDialog dialog = builder.build();
        final TextView messageText = (TextView) contentView.findViewById(R.id.alert_message);
        final FlexboxLayout flexContainer = (FlexboxLayout) contentView.findViewById(R.id.alert_buttons_container);

        final Button positiveButton = (Button) contentView.findViewById(R.id.alert_positive);
        final Button neutralButton = (Button) contentView.findViewById(R.id.alert_neutral);
        final Button negativeButton = (Button) contentView.findViewById(R.id.alert_negative);
        messageText.setText(dialogMessage);
        bindButton(positiveButton, positiveText);
        bindButton(neutralButton, neutralText);
        bindButton(negativeButton, negativeText);
        // A button whose label is empty is hidden by bindButton but still gets its listener.
        positiveButton.setOnClickListener(v -> onPositiveClicked(v));
        neutralButton.setOnClickListener(v -> onNeutralClicked(v));
        // Only the negative handler needs the dialog, to pass it on to onCancel.
        negativeButton.setOnClickListener(v -> onNegativeClicked(dialog, v));
        if (positiveColor != null) {
            positiveButton.setTextColor(positiveColor);
        }
        if (negativeColor != null) {
            negativeButton.setTextColor(negativeColor);
        }
        log2.debug("Dialog created: {}:{}", dialogTitle, dialogMessage);
        // Posted so it runs after layout, when the flex container knows how many lines the visible
        // buttons wrap onto.
        flexContainer.post(() -> relayoutButtons(flexContainer));
        return dialog;
    }

    @Override
    public String getTagName() {
        Bundle args = getArguments();
        if (args != null) {
            final InitData initData = Parcels.unwrap(args.getParcelable("builder"));
            // A null or empty tag falls back to the base class's tag name.
            if (initData != null && !TextUtils.isEmpty(initData.tag))
                return initData.tag;
        }
        return super.getTagName();
    }

    @Override
    protected void handleArguments(final Bundle args) {
        super.handleArguments(args);
        final InitData initData = Parcels.unwrap(args.getParcelable("builder"));
        // Expects the "builder" entry set by newInstance to be present.
        dialogTitle = initData.title;
        dialogMessage = initData.message;
        positiveText = initData.positiveText;
        neutralText = initData.neutralText;
        negativeText = initData.negativeText;
        cancelable = initData.cancelable;
        // Copying only non-null colours leaves these fields null otherwise, which createDialog
        // reads as "use the default".
        if (initData.titleColor != null) {
            titleColor = initData.titleColor;
        }
        if (initData.positiveColor != null) {
            positiveColor = initData.positiveColor;
        }
        if (initData.negativeColor != null) {
            negativeColor = initData.negativeColor;
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel runs the presenter's stop callback; dismissal then runs runDestroy separately in
        // onDismiss.
        presenter.runStop();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.runDestroy();
    }

    public ActionsHolder createPresenter() {
        // The argument order decides which slot becomes which callback inside ActionsHolder, so it
        // must match the constructor's parameter order.
        return new ActionsHolder(firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction);
    }

    String getDialogKey() {
        if (getArguments() != null) {
            InitData initData = Parcels.unwrap(getArguments().getParcelable("builder"));
            // Concatenates the title and the message text, and a null message becomes the text
            // "null". For example, title "Error" with no message gives the key "Errornull".
            return initData.title + String.valueOf(initData.message);
        }
        return AlertFragmentDialog.class.getSimpleName();
    }

    private void onPositiveClicked(final View v) {
        presenter.runCreate();
        // dismiss follows the callback, so the callback runs while the dialog is still showing.
        dismiss();
    }

    private void onNeutralClicked(final View v) {
        presenter.runPause();
        dismiss();
    }

    private void onNegativeClicked(final AlertDialog dialog, final View v) {
        presenter.runResume();
        dismiss();
        // Calls onCancel by hand after dismissing, so a negative click runs runResume and then
        // runStop, on top of the runDestroy that dismissal triggers.
        onCancel(dialog);
    }

    private void bindButton(final Button button, final String label) {
        // TextUtils.isEmpty treats null and "" alike, so a button with no text in InitData is
        // removed from the layout with GONE rather than left as an empty gap.
        if (!TextUtils.isEmpty(label)) {
            button.setVisibility(View.VISIBLE);
            button.setText(label);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private void relayoutButtons(final FlexboxLayout flexboxLayout) {
        applyFlexDirection(flexboxLayout);
    }

    private void applyFlexDirection(final FlexboxLayout container) {
        // A single flex line means every visible button fits on one row; the two direction values
        // tell that case apart from the wrapped case.
        boolean isOneLine = container.getFlexLines().size() == 1;
        if (isOneLine) {
            container.setFlexDirection(1);
        } else {
            container.setFlexDirection(2);
        }
    }

    public void setSecondAction(final Action0 secondAction) {
        this.secondAction = secondAction;
    }

    public void setFourthAction(final Action0 fourthAction) {
        this.fourthAction = fourthAction;
    }

    public void setThirdAction(final Action0 thirdAction) {
        this.thirdAction = thirdAction;
    }

    public void setSixthAction(final Action0 sixthAction) {
        this.sixthAction = sixthAction;
    }

    public void setFifthAction(final Action0 fifthAction) {
        this.fifthAction = fifthAction;
    }

    // The names other screens give the setters above: positive, negative and dismiss.

    public void extraAction(final Action0 action) {
        // extraAction and setPositiveAction both fill the second slot, so whichever is called last
        // wins.
        setSecondAction(action);
    }

    public void setPositiveAction(final Action0 action) {
        setSecondAction(action);
    }

    public void negativeAction(final Action0 action) {
        setThirdAction(action);
    }

    public void setNegativeAction(final Action0 action) {
        setThirdAction(action);
    }

    public void dismissAction(final Action0 action) {
        setSixthAction(action);
    }

    /**
     * Dialog configuration. The generated Parcelable reads these private fields by name through
     * InjectionUtil, so renaming a field breaks serialisation.
     */
    public static class InitData {

        private String tag;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String neutralText;
        private String negativeText;
        private Integer titleColor;
        private Integer positiveColor;
        private Integer negativeColor;
        private boolean cancelable;

        /**
         * Package-private so the Builder and the generated Parcelable in this package can create
         * instances. No argument is checked, so every field may be null.
         */
        InitData(final String tag, final String title, final CharSequence message, final String positiveText,
                 final String neutralText, final String negativeText, final Integer titleColor,
                 final Integer positiveColor, final Integer negativeColor, final boolean cancelable) {
            this.tag = tag;
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.neutralText = neutralText;
            this.negativeText = negativeText;
            this.titleColor = titleColor;
            this.positiveColor = positiveColor;
            this.negativeColor = negativeColor;
            this.cancelable = cancelable;
        }

        public static Builder builder() {
            return new Builder();
        }

        public CharSequence getMessage() {
            return message;
        }

        public Integer getNegativeColor() {
            return negativeColor;
        }

        public String getNegativeText() {
            return negativeText;
        }

        public String getNeutralText() {
            return neutralText;
        }

        public Integer getPositiveColor() {
            return positiveColor;
        }

        public String getPositiveText() {
            return positiveText;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTitleColor() {
            return titleColor;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public static final class Builder {
            private String tag;
            private String title;
            private CharSequence message;
            private String positiveText;
            private String neutralText;
            private String negativeText;
            private Integer titleColor;
            private Integer positiveColor;
            private Integer negativeColor;
            private boolean cancelable;

            private Builder() {
            }

            /**
             * Unset fields pass through as null, and cancelable as false, so a bare
             * builder().build() gives a non-cancelable dialog with every button hidden.
             */
            public InitData build() {
                return new InitData(tag, title, message, positiveText, neutralText, negativeText, titleColor,
                        positiveColor, negativeColor, cancelable);
            }

            public Builder cancelable(final boolean cancelable) {
                this.cancelable = cancelable;
                return this;
            }

            public Builder message(final CharSequence message) {
                this.message = message;
                return this;
            }

            public Builder negativeColor(final Integer negativeColor) {
                this.negativeColor = negativeColor;
                return this;
            }

            public Builder negativeText(final String negativeText) {
                this.negativeText = negativeText;
                return this;
            }

            public Builder neutralText(final String neutralText) {
                this.neutralText = neutralText;
                return this;
            }

            public Builder positiveColor(final Integer positiveColor) {
                this.positiveColor = positiveColor;
                return this;
            }

            public Builder positiveText(final String positiveText) {
                this.positiveText = positiveText;
                return this;
            }

            public Builder tag(final String tag) {
                this.tag = tag;
                return this;
            }

            public Builder title(final String title) {
                this.title = title;
                return this;
            }

            public Builder titleColor(final Integer titleColor) {
                this.titleColor = titleColor;
                return this;
            }

            // The names other screens give the setters above.

            public Builder positiveButton(final String value) {
                // Aliases route by their body, not their name: secondButtonText sets the positive
                // label, fourthButtonText the neutral one, buttonColor the positive colour and
                // accentColor the title colour.
                return positiveText(value);
            }

            public Builder positiveButtonText(final String value) {
                return positiveText(value);
            }

            public Builder secondButtonText(final String value) {
                return positiveText(value);
            }

            public Builder setPositiveText(final String value) {
                return positiveText(value);
            }

            public Builder negativeButton(final String value) {
                return negativeText(value);
            }

            public Builder negativeButtonText(final String value) {
                return negativeText(value);
            }

            public Builder cancelButtonText(final String value) {
                return negativeText(value);
            }

            public Builder setNegativeText(final String value) {
                return negativeText(value);
            }

            public Builder neutralButtonText(final String value) {
                return neutralText(value);
            }

            public Builder fourthButtonText(final String value) {
                return neutralText(value);
            }

            public Builder description(final CharSequence value) {
                return message(value);
            }

            public Builder setMessage(final CharSequence value) {
                return message(value);
            }

            public Builder positiveButtonColor(final Integer value) {
                return positiveColor(value);
            }

            public Builder buttonColor(final Integer value) {
                return positiveColor(value);
            }

            public Builder negativeButtonColor(final Integer value) {
                return negativeColor(value);
            }

            public Builder accentColor(final Integer value) {
                return titleColor(value);
            }
        }

        public Builder copy() {
            // Returns a builder preset with every current value, so a variant can change one field
            // and build a new InitData while this one stays as it was.
            return builder()
                    .tag(tag)
                    .title(title)
                    .message(message)
                    .positiveText(positiveText)
                    .neutralText(neutralText)
                    .negativeText(negativeText)
                    .titleColor(titleColor)
                    .positiveColor(positiveColor)
                    .negativeColor(negativeColor)
                    .cancelable(cancelable);
        }
    }
}
