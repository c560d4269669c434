package app.dalrenia;

import y1.a_2;
import y1.b_2;

import z1.d_2;

public class QualityOptionPresenter extends a_2<CybeRexShareView> implements CybeRexShareView {
    @Override
    public void enablePositiveButton() {
        // The event goes to c.b before the S5() check. If S5() is true, the method returns without
        // calling any view in e and without c.a.
        EnablePositiveButtonEvent event = new EnablePositiveButtonEvent();
        c.b(event);
        if (this.S5()) {
            return;
        }
        for (CybeRexShareView viewState : e) {
            viewState.enablePositiveButton();
        }
        c.a(event);
    }

    @Override
    public void disablePositiveButton() {
        // Same order as enablePositiveButton: c.b, then the S5() check, then the views, then c.a.
        DisablePositiveButtonEvent event = new DisablePositiveButtonEvent();
        c.b(event);
        if (this.S5()) {
            return;
        }
        for (CybeRexShareView viewState : e) {
            viewState.disablePositiveButton();
        }
        c.a(event);
    }

    @Override
    public void showResolution(CybeRexShareDialog.Resolution quality) {
        // The event keeps the quality, so replaying it applies the same value.
        ChangeQualityOptionEvent event = new ChangeQualityOptionEvent(quality);
        c.b(event);
        if (this.S5()) {
            return;
        }
        for (CybeRexShareView viewState : e) {
            viewState.showResolution(quality);
        }
        c.a(event);
    }

    public class DisablePositiveButtonEvent extends b_2<CybeRexShareView> {
        DisablePositiveButtonEvent() {
            super("disablePositiveButton", d_2.class);
        }

        @Override
        public void a(CybeRexShareView mvpView) {
            mvpView.disablePositiveButton();
        }
    }

    public class EnablePositiveButtonEvent extends b_2<CybeRexShareView> {
        EnablePositiveButtonEvent() {
            super("enablePositiveButton", d_2.class);
        }

        @Override
        public void a(CybeRexShareView mvpView) {
            mvpView.enablePositiveButton();
        }
    }

    /**
     * The event name "changeQualityOption" differs from the method it replays, showResolution.
     */
    public class ChangeQualityOptionEvent extends b_2<CybeRexShareView> {
        public final CybeRexShareDialog.Resolution quality;

        ChangeQualityOptionEvent(CybeRexShareDialog.Resolution quality) {
            super("changeQualityOption", d_2.class);
            this.quality = quality;
        }

        /**
         * Replays the recorded call with the stored quality.
         */
        @Override
        public void a(CybeRexShareView mvpView) {
            mvpView.showResolution(quality);
        }
    }
}
