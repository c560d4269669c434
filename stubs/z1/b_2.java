package z1;

/** Stands for moxy.viewstate.strategy.AddToEndSingleTagStrategy (Moxy 2.2.2). */
public class b_2 extends moxy.viewstate.strategy.AddToEndSingleTagStrategy {
}
