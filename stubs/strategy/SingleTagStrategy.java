package strategy;

/** Stands for moxy.viewstate.strategy.AddToEndSingleTagStrategy (Moxy 2.2.2), under a cut-off package name. */
public class SingleTagStrategy extends moxy.viewstate.strategy.AddToEndSingleTagStrategy {
}
