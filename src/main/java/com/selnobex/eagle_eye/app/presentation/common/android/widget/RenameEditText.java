/*
 * A TextWatcher puts the protected suffix back after any edit that leaves the text not ending with
 * it. onSelectionChanged keeps the cursor and any selection before that suffix. setImmutableText
 * stores null as an empty suffix.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A name field whose end (the file's extension) cannot be edited: the cursor stays before it and
 * an edit that removes it puts it back.
 */
public class RenameEditText extends AppCompatEditText {

    private String immutableText = "";

    public RenameEditText(Context context) {
        this(context, null);
    }

    public RenameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                // The append re-enters this watcher, which then stops because the text ends with
                // the suffix.
                if (!s.toString().endsWith(immutableText)) {
                    s.append(immutableText);
                }
            }
        });
    }

    public void setImmutableText(String text) {
        immutableText = text == null ? "" : text;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // If this runs from the superclass constructor, the field initializer has not run yet, so
        // immutableText can be null. Example: text "photo.jpg" with suffix ".jpg" gives limit 5,
        // so a selection of (9, 9) becomes (5, 5). A limit below 0 (text shorter than the suffix)
        // leaves the selection alone.
        int limit = length() - (immutableText == null ? 0 : immutableText.length());
        if (limit >= 0 && (selStart > limit || selEnd > limit)) {
            setSelection(Math.min(selStart, limit), Math.min(selEnd, limit));
            // setSelection calls back here with the clamped values, so super runs then.
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
