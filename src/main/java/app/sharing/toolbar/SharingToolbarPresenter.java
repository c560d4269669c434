/*
 * Links the toolbar view to a shared ToolbarStateHolder. setUpView injects the interactor through
 * the sharing component. o() then subscribes to its appearance stream and pushes title,
 * background, toggle icon and right items to the view. Select and navigation clicks go back the
 * other way as posts to the same interactor.
 */
package app.sharing.toolbar;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SharingToolbarPresenter extends BasePresenter<ToolbarView> {
    ToolbarStateHolder interactor;

    /**
     * Title, toggle icon and background are pushed only when set (non-null, or not -1 for the
     * background), so the view keeps its earlier values otherwise. Right items are always pushed,
     * and a null list is sent as an empty one.
     */
    private void applyAppearance(ToolbarAppearance appearance) {
        String title = appearance.getTitle();
        if (title != null) {
            l().setTitle(title);
        }

        int background = appearance.getBackgroundId();
        if (background != -1) {
            l().setBackground(background);
        }

        ToolbarIcon icon = appearance.getToggleState();
        if (icon != null) {
            l().setLeftToggleState(icon);
        }

        List<ToolbarConfig> rightItems = appearance.getRightItems();
        if (rightItems == null) {
            rightItems = new ArrayList<>();
        }
        l().setRightItems(rightItems);
    }

    private void logObservationError(Throwable throwable) {
        logger.warn("Error while observing toolbar state: ", throwable);
    }

    private void observeToolbarState() {
        // Errors from the appearance stream are only logged; nothing is shown to the user.
        subscriptions.subscribe(interactor.getAppearance(), (appearance) -> applyAppearance(appearance), (e) -> logObservationError(e));
    }

    void onSelectClicked() {
        interactor.postItem(ToolbarMenuItem.SELECT);
    }

    void onNavigationClicked(ToolbarIcon icon) {
        // Only BACK and CROSS reach the interactor; other icons are ignored here.
        switch (icon) {
            case BACK:
                interactor.postNavigationItem(ToolbarNavigationItem.BACK);
                break;
            case CROSS:
                interactor.postNavigationItem(ToolbarNavigationItem.CROSS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void o() {
        // Runs the base setup before starting observation.
        super.o();
        observeToolbarState();
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.SharingKey.INSTANCE).injectSharingB(this);
    }
}
