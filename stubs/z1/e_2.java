package z1;

/** Stands for moxy.viewstate.strategy.SkipStrategy (Moxy 2.2.2). */
public class e_2 extends moxy.viewstate.strategy.SkipStrategy {
}
