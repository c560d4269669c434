package strategy;

/**
 * Strategy of a recorded view call: kept in order, every one.
 */
public class AddToEndStrategy extends moxy.viewstate.strategy.AddToEndStrategy {
}
