package w1;

/** Stands for moxy.MvpView (Moxy 2.2.2), under its second obfuscated name (see app.registry.i_2). */
public interface i_2 extends app.registry.i_2 {
}
