/*
 * Shows a confirmation dialog with a text field, and its positive action is usable only when the
 * typed text matches a check word, ignoring case. newInstance packs the resource ids and the check
 * word into arguments, handleArguments reads them back into fields, and createDialog builds the
 * dialog from those fields. A text watcher enables or disables the view fetched with b_2.POSITIVE
 * after each edit, and the keyboard's done action either clicks that view or hides the keyboard.
 * Confirming calls runCreate on the presenter, which the matching provider stores in the presenter
 * field.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnobex.odonata.app.R;

import app.lifecycle2.SimpleTextWatcher;
import dialog.ActionBaseDialog;
import dialog.ActionsHolder;
import dialog.DialogsHelper;

import t1.b_2;
import t1.f_2;

public class ConfirmTextDialog extends ActionBaseDialog {
    /**
     * Filled only by handleArguments, from the keys that newInstance writes.
     */
    int title;
    int positiveText;
    int negativeText;
    int positiveTextColor;
    String checkWord;
    private InputMethodManager inputMethodManager2;

    ActionsHolder presenter;


    @Override
    public Dialog createDialog() {
        // The callback given to o goes to onConfirmClicked, which ignores the entered text because
        // the watcher and the done handler already check it.
        f_2 dialog = DialogsHelper.createThemedBuilder(getContext())
                .L(title)
                .H(positiveText)
                .v(negativeText)
                .G(positiveTextColor)
                .o(null, null, false, (dialog1, input) -> ConfirmTextDialog.this.onConfirmClicked(dialog1, input)).d();

        final EditText input = dialog.i();
        // When the dialog has no input field, no filter, watcher or done handler is attached, and
        // only the soft-input mode below is set.
        if (input != null) {
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Input is cut off at 50 characters, so a check word longer than 50 can never be
            // matched.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            input.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit. For example, with the check word Delete, typing
                    // DELETE enables the view and Delet disables it again.
                    boolean textIsFine = checkWord.equalsIgnoreCase(s.toString());
                    dialog.e(b_2.POSITIVE).setEnabled(textIsFine);
                }
            });
            input.setOnEditorActionListener((v, actionId, event) -> ConfirmTextDialog.this.onEditorAction(input, dialog, v, actionId, event));
        }
        // Asks for the keyboard to show whenever the dialog window gets focus, so the user can
        // start typing at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    public static ConfirmTextDialog newInstance(int title, int positiveText,
                                                int negativeText, int positiveTextColor,
                                                String checkWord) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("positiveText", positiveText);
        args.putInt("negativeText", negativeText);
        args.putInt("positiveTextColor", positiveTextColor);
        args.putString("check_word", checkWord);

        ConfirmTextDialog dialog = new ConfirmTextDialog();
        dialog.setArguments(args);

        return dialog;
    }

    public ActionsHolder getPresenter() {
        return createCallbacks();
    }

    @Override
    protected void handleArguments(Bundle args) {
        title = args.getInt("title");
        positiveText = args.getInt("positiveText");
        negativeText = args.getInt("negativeText");
        // Blue is used only for a bundle without this key, and newInstance always writes the key.
        positiveTextColor = args.getInt("positiveTextColor", R.color.blue);
        checkWord = args.getString("check_word");
    }

    private void onConfirmClicked(f_2 dialog, CharSequence input) {
        presenter.runCreate();
    }

    /**
     * Returns true for every action, so the editor's default handling never runs. On done with
     * empty or non-matching text, the keyboard is hidden only while the input method is in
     * fullscreen mode. On a match, the positive view is clicked as if the user had tapped it.
     */
    private boolean onEditorAction(EditText editText, f_2 dialog, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (TextUtils.isEmpty(editText.getText()) || !checkWord.equalsIgnoreCase(editText.getText().toString())) {
                if (inputMethodManager2.isFullscreenMode()) {
                    inputMethodManager2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else {
                dialog.e(b_2.POSITIVE).callOnClick();
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once in each onCreate and read only by onEditorAction.
        inputMethodManager2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public String getDialogTag() {
        return getTagName();
    }
}
