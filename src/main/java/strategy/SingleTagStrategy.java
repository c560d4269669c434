package strategy;

/**
 * Strategy of a recorded view call: kept, one per tag.
 */
public class SingleTagStrategy extends moxy.viewstate.strategy.AddToEndSingleTagStrategy {
}
