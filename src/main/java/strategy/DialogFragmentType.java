package strategy;

/**
 * Strategy of a recorded view call: kept until one view has received it (dialogs, navigation).
 */
public class DialogFragmentType extends moxy.viewstate.strategy.OneExecutionStateStrategy {
}
