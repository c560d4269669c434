package app.registry;

/** Stands for moxy.MvpView (Moxy 2.2.2), under its real simple name in this package (see i_2). */
public interface MvpView extends w1.i_2 {
}
