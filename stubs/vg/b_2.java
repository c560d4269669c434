// Stand-in for the view-state strategy of the explorer's list update: the last update stays in the state,
// as Moxy's AddToEndSingleStrategy keeps it.
package vg;

public class b_2 extends moxy.viewstate.strategy.AddToEndSingleStrategy {
}
