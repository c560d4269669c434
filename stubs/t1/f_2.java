// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6): an AppCompat
// AlertDialog (see b_2), with the builder calls the app makes.
package t1;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Collection;

public class f_2 extends AlertDialog {
    EditText input;

    protected f_2(Context context) {
        super(context);
    }

    public Button e(b_2 which) {
        return getActionButton(which);
    }

    /** The content (message) view. */
    public TextView h() {
        return findViewById(android.R.id.message);
    }

    /** The input field, or null when the dialog has none. */
    public EditText i() {
        return input;
    }

    /** The title view. */
    public TextView k() {
        return findViewById(androidx.appcompat.R.id.alertTitle);
    }

    /** The dialog's root view. */
    public View l() {
        return getWindow().getDecorView();
    }

    /** Stand-in for MaterialDialog.SingleButtonCallback. */
    public interface m_2 {
        void a(f_2 dialog, b_2 which);
    }

    /** Stand-in for MaterialDialog.InputCallback. */
    public interface g_2 {
        void a(f_2 dialog, CharSequence input);
    }

    /** Stand-in for MaterialDialog.ListCallback. */
    public interface h_2 {
        void a(f_2 dialog, View itemView, int position, CharSequence text);
    }

    /** Stand-in for MaterialDialog.Builder. */
    public static class d_2 extends alertdialog.AlertDialog.Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private View customView;
        private final CharSequence[] texts = new CharSequence[3];
        private final Integer[] colors = new Integer[3];
        private final AlertDialog.DialogButtonListener[] callbacks = new AlertDialog.DialogButtonListener[3];
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private Integer titleColor;
        private Integer contentColor;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private g_2 inputCallback;
        private CharSequence[] items;
        private h_2 itemsCallback;
        private DialogInterface.OnCancelListener cancelListener;

        public d_2(Context context) {
            this.context = context;
        }

        public f_2 build() {
            final f_2 dialog = new f_2(context);
            dialog.setTitle(title);
            if (content != null) {
                dialog.setMessage(content);
            }
            if (inputCallback != null) {
                dialog.input = new EditText(context);
                dialog.input.setHint(inputHint);
                dialog.input.setText(inputPrefill);
                dialog.setView(dialog.input);
            } else if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (itemsCallback != null) {
                        // A tap on an item only runs the callback and never dismisses the dialog
                        // here, even with autoDismiss on, unlike material-dialogs, which dismisses
                        // a plain list dialog on selection when autoDismiss is set.
                        itemsCallback.a(dialog, view, position, items[position]);
                    }
                });
                dialog.setView(list);
            } else if (customView != null) {
                dialog.setView(customView);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            for (b_2 action : b_2.values()) {
                if (texts[action.ordinal()] != null) {
                    dialog.setButton(action.which, texts[action.ordinal()], (DialogInterface.OnClickListener) null);
                }
            }
            dialog.create();
            for (final b_2 action : b_2.values()) {
                Button button = dialog.getActionButton(action);
                if (button == null || texts[action.ordinal()] == null) {
                    continue;
                }
                if (colors[action.ordinal()] != null) {
                    button.setTextColor(colors[action.ordinal()]);
                }
                final AlertDialog.DialogButtonListener callback = callbacks[action.ordinal()];
                button.setOnClickListener(v -> {
                    if (action == b_2.POSITIVE && inputCallback != null) {
                        inputCallback.a(dialog, dialog.input.getText());
                    }
                    if (callback != null) {
                        callback.onClick(dialog, action);
                    }
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                });
            }
            if (titleColor != null && dialog.k() != null) {
                dialog.k().setTextColor(titleColor);
            }
            if (contentColor != null && dialog.h() != null) {
                dialog.h().setTextColor(contentColor);
            }
            return dialog;
        }

        public f_2 create() {
            return build();
        }

        public f_2 d() {
            return build();
        }

        /** show */
        public f_2 J() {
            f_2 dialog = build();
            dialog.show();
            return dialog;
        }

        public d_2 title(int titleRes) {
            return M(context.getText(titleRes));
        }

        public d_2 L(int titleRes) {
            return title(titleRes);
        }

        public d_2 M(CharSequence title) {
            this.title = title;
            return this;
        }

        public d_2 title(CharSequence title) {
            return M(title);
        }

        public d_2 titleColor(int color) {
            return N(color);
        }

        /** content */
        public d_2 h(int contentRes) {
            return j(context.getText(contentRes));
        }

        /** content */
        public d_2 j(CharSequence content) {
            this.content = content;
            return this;
        }

        public d_2 customView(int layoutRes, boolean wrapInScrollView) {
            return customView(View.inflate(context, layoutRes, null), wrapInScrollView);
        }

        public d_2 customView(View view, boolean wrapInScrollView) {
            // wrapInScrollView is ignored here, so a tall view is never put in a scroll view,
            // unlike material-dialogs, which wraps it when the flag is true.
            customView = view;
            return this;
        }

        public d_2 m(View view, boolean wrapInScrollView) {
            return customView(view, wrapInScrollView);
        }

        /** adapter */
        public d_2 adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            return a(adapter, layoutManager);
        }

        public d_2 a(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);
            return customView(list, false);
        }

        /** input */
        public d_2 o(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, g_2 callback) {
            // allowEmptyInput is ignored in this stub, so the positive button stays enabled on
            // empty text, unlike material-dialogs, which disables it while the input is empty and
            // the flag is false.
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        /** items */
        public d_2 p(Collection<?> collection) {
            items = new CharSequence[collection.size()];
            int i = 0;
            for (Object item : collection) {
                items[i++] = String.valueOf(item);
            }
            return this;
        }

        /** itemsCallback */
        public d_2 r(h_2 callback) {
            itemsCallback = callback;
            return this;
        }

        /** cancelListener */
        public d_2 e(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /** cancelable */
        public d_2 f(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** autoDismiss */
        public d_2 b(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** tag */
        public d_2 K(String tag) {
            // The tag is dropped in this stub, unlike material-dialogs, whose dialog keeps the
            // builder's tag for later lookup.
            return this;
        }

        /** backgroundColor */
        public d_2 c(int color) {
            // The colour is ignored here, unlike material-dialogs, which paints the dialog
            // background with it.
            return this;
        }

        /** titleColor */
        public d_2 N(int color) {
            titleColor = color;
            return this;
        }

        /** titleColorRes */
        public d_2 O(int colorRes) {
            return N(context.getColor(colorRes));
        }

        public d_2 autoDismiss(boolean autoDismiss) {
            return b(autoDismiss);
        }

        /** contentColor */
        public d_2 k(int color) {
            contentColor = color;
            return this;
        }

        /** linkColor */
        public d_2 s(int color) {
            // Ignored in this stub, unlike material-dialogs, which applies the colour to links in
            // the content text.
            return this;
        }

        /** widgetColor */
        public d_2 Q(int color) {
            // Ignored in this stub, unlike material-dialogs, which tints the dialog's widgets,
            // such as the input field, with it.
            return this;
        }

        /** positiveColor */
        public d_2 E(int color) {
            colors[b_2.POSITIVE.ordinal()] = color;
            return this;
        }

        /** neutralColor */
        public d_2 x(int color) {
            colors[b_2.NEUTRAL.ordinal()] = color;
            return this;
        }

        /** positiveColorRes */
        public d_2 G(int colorRes) {
            return E(context.getColor(colorRes));
        }

        public d_2 positiveColorRes(int colorRes) {
            return G(colorRes);
        }

        /** negativeColorRes */
        public d_2 u(int colorRes) {
            colors[b_2.NEGATIVE.ordinal()] = context.getColor(colorRes);
            return this;
        }

        private d_2 text(b_2 action, CharSequence text) {
            texts[action.ordinal()] = text;
            return this;
        }

        private d_2 on(b_2 action, AlertDialog.DialogButtonListener callback) {
            callbacks[action.ordinal()] = callback;
            return this;
        }

        public d_2 positiveText(int textRes) {
            return text(b_2.POSITIVE, context.getText(textRes));
        }

        public d_2 H(int textRes) {
            return positiveText(textRes);
        }

        public d_2 I(CharSequence text) {
            return text(b_2.POSITIVE, text);
        }

        public d_2 negativeText(int textRes) {
            return text(b_2.NEGATIVE, context.getText(textRes));
        }

        public d_2 v(int textRes) {
            return negativeText(textRes);
        }

        public d_2 w(CharSequence text) {
            return text(b_2.NEGATIVE, text);
        }

        public d_2 positiveText(CharSequence text) {
            return I(text);
        }

        public d_2 negativeText(CharSequence text) {
            return w(text);
        }

        public d_2 positiveColor(int color) {
            return E(color);
        }

        public d_2 negativeColor(int color) {
            colors[b_2.NEGATIVE.ordinal()] = color;
            return this;
        }

        public d_2 neutralText(int textRes) {
            return text(b_2.NEUTRAL, context.getText(textRes));
        }

        public d_2 onPositive(AlertDialog.DialogButtonListener callback) {
            return on(b_2.POSITIVE, callback);
        }

        public d_2 onNeutral(AlertDialog.DialogButtonListener callback) {
            return on(b_2.NEUTRAL, callback);
        }

        public d_2 onNegative(AlertDialog.DialogButtonListener callback) {
            return on(b_2.NEGATIVE, callback);
        }

        public d_2 cancelable(boolean cancelable) {
            return f(cancelable);
        }

        public d_2 B(m_2 callback) {
            return on(b_2.NEGATIVE, (dialog, which) -> callback.a((f_2) dialog, which));
        }

        public d_2 D(m_2 callback) {
            return on(b_2.POSITIVE, (dialog, which) -> callback.a((f_2) dialog, which));
        }
    }
}
