/*
 * Forwards a picked index to the callback it was built with, via CallUtils.ifPresent in
 * selectItem; the callback field is final, so it can't be swapped after construction. setUpView
 * injects this presenter through Injector's main component.
 */
package picker;

import app.di2.Injector;
import app.presenter.BasePresenter;
import app.util.CallUtils;
import moxy.MvpView;
import rx.functions.Action1;

public class PickerPresenter extends BasePresenter<MvpView> {
    private final Action1<Integer> onSelected;

    PickerPresenter(Action1<Integer> onSelected) {
        this.onSelected = onSelected;
    }

    void selectItem(int selected) {
        CallUtils.ifPresent(this.onSelected, onSelected -> {
            onSelected.call(selected);
        });
    }

    @Override protected void setUpView() {
        Injector.getMainComponent().inject(this);
    }
}
