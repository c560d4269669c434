package z1;

/** Stands for moxy.viewstate.strategy.AddToEndStrategy (Moxy 2.2.2). */
public class c_2 extends moxy.viewstate.strategy.AddToEndStrategy {
}
