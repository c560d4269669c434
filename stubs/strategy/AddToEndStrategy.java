package strategy;

/** Stands for moxy.viewstate.strategy.AddToEndStrategy (Moxy 2.2.2), under a cut-off package name. */
public class AddToEndStrategy extends moxy.viewstate.strategy.AddToEndStrategy {
}
