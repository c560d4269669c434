/*
 * Records commands for a CybeRexShareView and forwards them to the attached views. Each public
 * method wraps its call and arguments in one of the nested command objects and hands it to
 * viewCommands before checking for views. It then calls every attached view directly and finally
 * passes the command to viewCommands.afterApply. Each nested command repeats the same view call in
 * apply, so viewCommands can run it on a view itself. The strategy class each command passes to
 * super decides how viewCommands keeps it.
 */
package app.dalrenia;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;


public class QualityOptionPresenter extends MvpViewState<CybeRexShareView> implements CybeRexShareView {
    @Override
    public void enablePositiveButton() {
        // The event goes to viewCommands.beforeApply before the hasNotView() check. If hasNotView() is true, the method returns without
        // calling any view in views and without viewCommands.afterApply.
        EnablePositiveButtonEvent event = new EnablePositiveButtonEvent();
        viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }
        for (CybeRexShareView viewState : views) {
            viewState.enablePositiveButton();
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void disablePositiveButton() {
        // Same order as enablePositiveButton: viewCommands.beforeApply, then the hasNotView() check, then the views, then viewCommands.afterApply.
        DisablePositiveButtonEvent event = new DisablePositiveButtonEvent();
        viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }
        for (CybeRexShareView viewState : views) {
            viewState.disablePositiveButton();
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showResolution(CybeRexShareDialog.Resolution quality) {
        // Same order as the two button methods. The chosen quality is stored in the command, so a
        // later apply passes the same value a view received directly.
        ChangeQualityOptionEvent event = new ChangeQualityOptionEvent(quality);
        viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }
        for (CybeRexShareView viewState : views) {
            viewState.showResolution(quality);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Each command registers a tag string and OneExecutionStateStrategy with the ViewCommand base.
     * The tag here matches the method name.
     */
    public class DisablePositiveButtonEvent extends ViewCommand<CybeRexShareView> {
        DisablePositiveButtonEvent() {
            super("disablePositiveButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexShareView mvpView) {
            mvpView.disablePositiveButton();
        }
    }

    public class EnablePositiveButtonEvent extends ViewCommand<CybeRexShareView> {
        EnablePositiveButtonEvent() {
            super("enablePositiveButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CybeRexShareView mvpView) {
            mvpView.enablePositiveButton();
        }
    }

    /**
     * Its tag is "changeQualityOption", not the method name showResolution, so anything looking up
     * commands by tag must use this string.
     */
    public class ChangeQualityOptionEvent extends ViewCommand<CybeRexShareView> {
        /**
         * Stored exactly as given to the constructor. A null quality is not checked and reaches
         * showResolution unchanged.
         */
        public final CybeRexShareDialog.Resolution quality;

        ChangeQualityOptionEvent(CybeRexShareDialog.Resolution quality) {
            super("changeQualityOption", OneExecutionStateStrategy.class);
            this.quality = quality;
        }

        @Override
        public void apply(CybeRexShareView mvpView) {
            mvpView.showResolution(quality);
        }
    }
}
