package androidx.appcompat.app;

/** Stands for androidx.appcompat.app.AppCompatDialogFragment (androidx.appcompat 1.3.1). */
public class j_2 extends AppCompatDialogFragment {
}
