package dialog;

import androidx.annotation.Nullable;

import app.di2.Injector;

import app.presenter.BasePresenter;

import app.util.CallUtils;

/**
 * Runs the optional lifecycle actions passed in from ActionBaseDialog. A null action is skipped.
 */
public class ActionsHolder extends BasePresenter<DialogContract> {
    @Nullable
    private final bo.a_2 attachAction, createAction, resumeAction, pauseAction, stopAction, destroyAction;

    public ActionsHolder(@Nullable bo.a_2 attachAction, @Nullable bo.a_2 createAction, @Nullable bo.a_2 resumeAction, @Nullable bo.a_2 pauseAction, @Nullable bo.a_2 stopAction, @Nullable bo.a_2 destroyAction) {
        this.attachAction = attachAction;
        this.createAction = createAction;
        this.resumeAction = resumeAction;
        this.pauseAction = pauseAction;
        this.stopAction = stopAction;
        this.destroyAction = destroyAction;
    }

    @Override
    public void g(DialogContract newView) {
        super.g(newView);

        // The attach action runs only after super.g returns.
        CallUtils.ifPresent(this.attachAction, bo.a_2::call);
    }

    public void runStop() {
        CallUtils.ifPresent(this.stopAction, bo.a_2::call);
    }

    public void runDestroy() {
        CallUtils.ifPresent(this.destroyAction, bo.a_2::call);
    }

    public void runResume() {
        CallUtils.ifPresent(this.resumeAction, bo.a_2::call);
    }

    public void runPause() {
        CallUtils.ifPresent(this.pauseAction, bo.a_2::call);
    }

    public void runCreate() {
        CallUtils.ifPresent(this.createAction, bo.a_2::call);
    }

    @Override
    protected void setUpView() {
        // Dependencies are injected when the view is set up, not at construction.
        Injector.getMainComponent().inject(this);
    }
}
