package strategy;

/** Stands for moxy.viewstate.strategy.AddToEndSingleStrategy (Moxy 2.2.2), under a cut-off package name. */
public class ViewActionTag extends moxy.viewstate.strategy.AddToEndSingleStrategy {
}
