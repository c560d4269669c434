/*
 * getPresenter builds an e_2 lazily, passing the holder, and calls m with the host and
 * getPresenterId() only on creation. startPresenter calls e then d on it. stopPresenter calls j
 * then i and drops the instance, so the next use builds a new one. When getPresenterId() returns
 * null, no instance exists and both methods do nothing.
 */
package ui.recycler2;

import android.view.View;

import app.registry.e_2;

/**
 * View holder with its own child delegate, created on demand and linked to the parent delegate
 * under {@link #getPresenterId()}.
 */
public abstract class BasePresenterViewHolder<T> extends BaseViewHolder<T> {

    protected abstract String getPresenterId();

    private final e_2 host;

    private e_2 presenter;

    public BasePresenterViewHolder(e_2<?> activity,
                                   View view) {
        super(view);
        host = activity;
    }

    protected void startPresenter() {
        if (getPresenter() != null) {
            getPresenter().e();
            getPresenter().d();
        }
    }

    protected void stopPresenter() {
        if (getPresenter() != null) {
            getPresenter().j();
            getPresenter().i();
            presenter = null;
        }
    }

    protected e_2 getPresenter() {
        if (getPresenterId() == null) {
            return null;
        }
        if (presenter == null) {
            presenter = new e_2<>(this);
            presenter.m(host, getPresenterId());
        }
        return presenter;
    }
}
