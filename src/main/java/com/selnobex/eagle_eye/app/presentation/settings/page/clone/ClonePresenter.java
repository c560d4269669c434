/*
 * Presenter for the clone page. The g override posts a back-arrow toolbar titled with the clone
 * string. The o override requests the ten latest CLONE job history entries and shows them as a
 * list, or as the empty state when there are none. Getting-started taps go straight back to the
 * view to open that screen, and history item taps are only logged.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.HistoryItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.fenbelor.HbJobHistoryInteractor;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;

import java.util.List;

public class ClonePresenter extends BasePresenter<CloneView> {

    /**
     * Package-private so that ClonePresenter_MembersInjector can assign them; each is null until
     * injected.
     */
    HbJobHistoryInteractor historyRepository;
    ToolbarStateHolder toolbarModel;
    SystemResources resources;

    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(resources.getString(R.string.settings_clone))
                .build();
    }

    private void showHistoryList(List<HistoryItem> historyItems) {
        // An empty list shows the empty state; a null list throws from isEmpty.
        if (historyItems.isEmpty()) {
            l().showEmptyState();
        } else {
            l().showHistory(historyItems);
        }
    }

    private void logHistoryError(Throwable throwable) {
        log.warn("Error while loading history: ", throwable);
    }

    @Override
    public void g(CloneView view) {
        super.g(view);
        toolbarModel.postAppearance(buildToolbarAppearance());
    }

    void onGettingStartedClick() {
        l().openGettingStarted();
    }

    void onHistoryItemClicked(HistoryItem historyItem) {
        log.debug("History item clicked: {}", historyItem);
    }

    @Override
    protected void o() {
        super.o();
        // Fetches CLONE jobs sorted LATEST and limited to 10, through execute rather than
        // subscribe. Errors are only logged, so the view keeps whatever it last showed.
        getLifecycleHelper().execute(
                historyRepository.getHistory(JobType.CLONE, HbJobHistoryInteractor.HistorySortOrder.LATEST, 10),
                ClonePresenter.this::showHistoryList,
                ClonePresenter.this::logHistoryError);
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS_BACKUP;
    }

    @Override
    protected void setUpView() {
        // buildToolbarAppearance reads resources, and this injection is what sets it.
        Injector.getActivityComponent(InjectorKey.SettingsKey.INSTANCE).injectCloneModule(this);
    }
}
