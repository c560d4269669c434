package app.registry;

/** Stands for moxy.MvpView (Moxy 2.2.2). */
public interface i_2 extends moxy.MvpView {
}
