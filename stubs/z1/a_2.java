package z1;

/** Stands for moxy.viewstate.strategy.AddToEndSingleStrategy (Moxy 2.2.2). */
public class a_2 extends moxy.viewstate.strategy.AddToEndSingleStrategy {
}
