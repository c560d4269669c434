package strategy;

/** Stands for moxy.viewstate.strategy.OneExecutionStateStrategy (Moxy 2.2.2), under a cut-off package name. */
public class OneExecutionStrategy extends moxy.viewstate.strategy.OneExecutionStateStrategy {
}
