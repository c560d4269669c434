package z1;

/** Stands for moxy.viewstate.strategy.OneExecutionStateStrategy (Moxy 2.2.2). */
public class d_2 extends moxy.viewstate.strategy.OneExecutionStateStrategy {
}
