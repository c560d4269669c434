package w1;

/** Stands for moxy.MvpAppCompatFragment (moxy-androidx 2.2.2). */
public abstract class d_2 extends moxy.MvpAppCompatFragment {
}
