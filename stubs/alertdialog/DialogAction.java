package alertdialog;

/**
 * Stands for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.6) under the name
 * the common dialogs use; its values are t1.b_2's.
 */
public interface DialogAction {
}
