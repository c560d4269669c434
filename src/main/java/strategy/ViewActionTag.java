package strategy;

/**
 * Strategy of a recorded view call: kept, one per command class.
 */
public class ViewActionTag extends moxy.viewstate.strategy.AddToEndSingleStrategy {
}
