package app.registry;

/** Stands for moxy.MvpAppCompatDialogFragment (moxy-androidx 2.2.2). */
public abstract class c_2 extends moxy.MvpAppCompatDialogFragment {
}
