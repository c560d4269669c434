/*
 * Keeps up to six optional callbacks and runs each one when its matching method is called. The
 * attach callback runs automatically from g after the superclass's g. The others run only when the
 * host calls the run methods, and nothing enforces an order between them. A null callback is
 * skipped.
 */
package dialog;

import androidx.annotation.Nullable;

import app.di2.Injector;

import app.presenter.BasePresenter;

import app.util.CallUtils;

public class ActionsHolder extends BasePresenter<DialogContract> {
    @Nullable
    private final rx.functions.Action0 attachAction, createAction, resumeAction, pauseAction, stopAction, destroyAction;

    public ActionsHolder(@Nullable rx.functions.Action0 attachAction, @Nullable rx.functions.Action0 createAction, @Nullable rx.functions.Action0 resumeAction, @Nullable rx.functions.Action0 pauseAction, @Nullable rx.functions.Action0 stopAction, @Nullable rx.functions.Action0 destroyAction) {
        this.attachAction = attachAction;
        this.createAction = createAction;
        this.resumeAction = resumeAction;
        this.pauseAction = pauseAction;
        this.stopAction = stopAction;
        this.destroyAction = destroyAction;
    }

    @Override
    public void g(DialogContract newView) {
        // The superclass handling runs first, so the attach callback runs after whatever the base
        // class does with the new view.
        super.g(newView);

        CallUtils.ifPresent(this.attachAction, rx.functions.Action0::call);
    }

    public void runStop() {
        // The stop, destroy, resume, pause and create runners all work the same way: they pass
        // their callback to CallUtils.ifPresent and have no effect of their own beyond that.
        CallUtils.ifPresent(this.stopAction, rx.functions.Action0::call);
    }

    public void runDestroy() {
        CallUtils.ifPresent(this.destroyAction, rx.functions.Action0::call);
    }

    public void runResume() {
        CallUtils.ifPresent(this.resumeAction, rx.functions.Action0::call);
    }

    public void runPause() {
        CallUtils.ifPresent(this.pauseAction, rx.functions.Action0::call);
    }

    public void runCreate() {
        CallUtils.ifPresent(this.createAction, rx.functions.Action0::call);
    }

    @Override
    protected void setUpView() {
        // Dependency injection happens when the presenter sets up its view, and it uses the main
        // component.
        Injector.getMainComponent().inject(this);
    }
}
