package strategy;

/**
 * Strategy of a recorded view call: kept until one view has received it.
 */
public class OneExecutionStrategy extends moxy.viewstate.strategy.OneExecutionStateStrategy {
}
