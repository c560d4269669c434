// Stand-in for the view-state strategy that the show/hide command pairs share by tag: one command a tag
// stays in the state, as Moxy's AddToEndSingleTagStrategy keeps it.
package vg;

public class a_2 extends moxy.viewstate.strategy.AddToEndSingleTagStrategy {
}
