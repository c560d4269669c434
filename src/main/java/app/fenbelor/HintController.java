/*
 * Publishes hint visibility changes and bare trigger signals through two b_2 fields that are
 * created once per controller. Each show or hide method builds a HintVisibility from a type and a
 * state and passes it to hintSubject.c. hintStream and triggerStream return those same fields
 * typed as e_2.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;

import no.b_2;

import xn.e_2;

public class HintController {
    private final b_2<HintVisibility> hintSubject = b_2.m1();
    private final b_2<Object> triggerSubject = b_2.m1();

    /**
     * The constructor is package-private, so in the code shown instances come only from
     * HintControllerFactory.
     */
    HintController() {

    }

    public void hideSwipeHint() {
        hintSubject.c(new HintVisibility(HintVisibility.Type.SWIPE, HintVisibility.State.HIDDEN));
    }

    public e_2<HintVisibility> hintStream() {
        return hintSubject;
    }

    public e_2<Object> triggerStream() {
        return triggerSubject;
    }

    public void hideLongTapHint() {
        hintSubject.c(new HintVisibility(HintVisibility.Type.LONG_TAP, HintVisibility.State.HIDDEN));
    }

    /**
     * Only the long-tap show call carries a LongTapRect. The other three calls use the
     * two-argument HintVisibility constructor.
     */
    public void showLongTapHint(HintVisibility.LongTapRect longTapRect) {
        hintSubject.c(new HintVisibility(HintVisibility.Type.LONG_TAP, HintVisibility.State.SHOWN, longTapRect));
    }

    public void showSwipeHint() {
        hintSubject.c(new HintVisibility(HintVisibility.Type.SWIPE, HintVisibility.State.SHOWN));
    }

    public void trigger() {
        // A new Object is sent on each call, so the trigger values carry no data and no two are
        // the same instance.
        triggerSubject.c(new Object());
    }
}
