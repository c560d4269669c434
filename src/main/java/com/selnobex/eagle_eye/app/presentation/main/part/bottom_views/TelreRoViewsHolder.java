/*
 * Implements TelreRoView on real views: each panel becomes a child view of bottomViewContainer,
 * tagged with its Panel so that findPanelView can locate it later. Show, hide and remove either
 * run slide animations or apply the end state at once, as chosen by controller.m(this). Each
 * finished step is reported to controller through onPanelInitialized, onPanelShown, onPanelHidden
 * or onPanelRemoved. The visible panel height goes to an optional PanelSlideListener. The
 * constructor binds the container through ButterKnife and sets up the e_2 delegate; destroy undoes
 * both.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnobex.eagle_eye.app.domain.model.entities.Panel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanel;
import com.selnobex.odonata.app.R;

import app.util.AndroidUtils;
import app.util.ViewAnimations;

import app.base.ui.BaseActivity;

import app.registry.e_2;

import telrero.TelreRoListener;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelreRoViewsHolder implements TelreRoView {

    private final BaseActivity host;
    private final boolean isPersistent;

    private final Logger logger;
    private final Unbinder unbinder;

    BottomViewsPresenter controller;

    @BindView(R.id.bottom_view_container)
    ViewGroup bottomViewContainer;

    private final e_2 presenterProvider;
    /**
     * Held weakly; panels receive this reference, and createController checks it before use.
     */
    private final WeakReference<TelreRoListener> hostRef;
    private e_2<? extends TelreRoViewsHolder> presenterDelegate;
    private PanelSlideListener slideListener;

    public TelreRoViewsHolder(BaseActivity activity, boolean isPersistent, TelreRoListener host) {
        logger = LoggerFactory.getLogger("TelreRoViewsHolder[" + activity.getClass().getSimpleName() + "]");

        this.host = activity;
        this.isPersistent = isPersistent;
        hostRef = new WeakReference<>(host);
        // The host listener is handed this holder before the container is bound.
        host.onBottomViewsHolder(this);

        unbinder = ButterKnife.bind(this, activity);

        presenterProvider = activity.getMvpDelegate();
        e_2 mvpDelegate = ensurePresenterDelegate();

        mvpDelegate.e();
    }

    @Override
    public void initializePanelView(Panel panel) {
        logger.debug("initializePanelView {}", panel);

        View view = findPanelView(panel);
        // A singleton panel reuses its existing view, while a non-singleton panel always gets a
        // new view even if an equal Panel already has one.
        if (view == null || !panel.isSingleton()) {

            switch (panel.getType()) {
                // MESSAGE and LOW_BATTERY_WARNING share MessagePanel; only AcceptDeclinePanel and
                // MessagePanel receive the Panel itself.
                case CHOOSE_DESTINATION:
                    view = new AcceptDeclinePanel(host, panel, hostRef);
                    break;
                case FILE_ACTIONS:
                    view = new FileActionsPanel(host, hostRef);
                    break;
                case OPERATIONS_PROGRESS:
                    view = new ProgressPanel(host, hostRef);
                    break;
                case MESSAGE:
                case LOW_BATTERY_WARNING:
                    view = new MessagePanel(host, panel, hostRef);
                    break;
                default:
                    // An unsupported type adds no view and never reaches the controller.
                    logger.error("Unsupported panel type: " + panel.getType().name());
                    return;
            }

            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.BOTTOM;
            // The view stays invisible until one of the branches below positions and reveals it.
            view.setVisibility(View.INVISIBLE);

            bottomViewContainer.addView(view);
        }

        // The tag is set on reused views too, replacing the old Panel with the one just passed.
        view.setTag(panel);

        if (!controller.m(this)) {
            View finalView = view;
            // Posting waits until the view is laid out, so getHeight is known. Translating by the
            // full height moves the view down by its own height before it becomes visible.
            bottomViewContainer.post(() -> {
                finalView.setTranslationY(finalView.getHeight());
                finalView.setVisibility(View.VISIBLE);

                controller.onPanelInitialized(panel);
            });
        } else {
            // In this branch the view is revealed at once, and the controller is told
            // synchronously.
            view.setVisibility(View.VISIBLE);

            controller.onPanelInitialized(panel);
        }
    }

    @Override
    public void hideAndRemovePanelView(Panel panelToRemove) {
        logger.debug("hideAndRemovePanelView: {}", panelToRemove.getType().name());
        View view = findPanelView(panelToRemove);
        if (view == null) {
            return;
        }
        logger.debug("found panel for hiding and remove: {}", panelToRemove);

        if (!controller.m(this)) {
            // The view is removed, and onPanelRemoved is sent, only when the slide-out finishes.
            bottomViewContainer.post(() -> animateHideAndRemove(view, panelToRemove));
        } else {
            // Passing the full measured height reports 0 visible just before the view is removed.
            notifySlideOffset(view, view.getMeasuredHeight());

            bottomViewContainer.removeView(view);
            controller.onPanelRemoved(panelToRemove);
        }
    }

    @Override
    public void showPanelView(Panel panelToShow) {
        logger.debug("showPanelView {}", panelToShow);

        View view = findPanelView(panelToShow);
        if (view == null) {
            return;
        }
        logger.debug("showPanelView for showing is found");

        if (!controller.m(this)) {
            bottomViewContainer.post(() -> animateShow(view, panelToShow));
        } else {
            // Both branches are posted, so even the immediate variant runs after pending layout.
            bottomViewContainer.post(() -> showImmediately(view, panelToShow));
        }
    }

    @Override
    public void hidePanelView(Panel panelToHide) {
        logger.debug("hidePanelView " + panelToHide.getType().name());

        View view = findPanelView(panelToHide);
        if (view == null) {
            return;
        }
        logger.debug("found panel for hiding: {}", panelToHide);

        if (!controller.m(this)) {
            bottomViewContainer.post(() -> animateHide(view, panelToHide));
        } else {
            bottomViewContainer.post(() -> hideImmediately(view, panelToHide));
        }
    }

    public void destroy() {
        unbinder.unbind();
        // After unbind, bottomViewContainer is null, so no panel call may follow destroy.
        ensurePresenterDelegate().g();
    }

    BottomViewsPresenter createController() {
        String hostTag = host.getClass().getSimpleName();

        BottomViewsPresenter controller = new BottomViewsPresenter(hostTag, isPersistent);
        if (hostRef.get() != null) {
            // The host listener learns of each new controller only while it is still reachable.
            hostRef.get().onBottomViewsChanged(controller);
        }

        return controller;
    }

    private View findPanelView(Panel panelToFind) {
        for (int i = 0; i < bottomViewContainer.getChildCount(); ++i) {
            View view = bottomViewContainer.getChildAt(i);
            // The first child whose tag equals the Panel is returned, and Panel.equals decides the
            // match.
            if (panelToFind.equals((Panel) view.getTag())) {
                return view;
            }
        }

        return null;
    }

    private e_2 ensurePresenterDelegate() {
        // Created once and registered under this class's simple name; later calls return the same
        // delegate.
        if (presenterDelegate == null) {
            presenterDelegate = new e_2<>(this);
            presenterDelegate.m(presenterProvider, getClass().getSimpleName());
        }

        return presenterDelegate;
    }

    public void setSlideListener(PanelSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    private void animateHideAndRemove(View finalView, Panel panelToRemove) {
        ViewAnimations.slideOutDown(finalView,
                offset -> onRemoveSlide(finalView, offset),
                () -> removePanelView(finalView, panelToRemove));
    }

    private void onRemoveSlide(View finalView, Float offset) {
        notifySlideOffset(finalView, offset);
    }

    private void removePanelView(View finalView, Panel panelToRemove) {
        ViewGroup parent = (ViewGroup) finalView.getParent();
        // The view may already be detached; the controller is told of the removal either way.
        if (parent != null) {
            parent.removeView(finalView);

            logger.debug("panel removed: {}", ((Panel) finalView.getTag()).getType().name());
        }

        controller.onPanelRemoved(panelToRemove);
    }

    private void animateHide(View finalView, Panel panelToHide) {
        // The end callback only informs the controller; the view stays in the container.
        ViewAnimations.slideOutDown(finalView,
                offset -> onHideSlide(finalView, offset),
                () -> onHidden(panelToHide));
    }

    private void hideImmediately(View finalView, Panel panelToHide) {
        // Translating by the measured height moves the panel fully down, and the reported visible
        // height is 0.
        finalView.setTranslationY(finalView.getMeasuredHeight());

        controller.onPanelHidden(panelToHide);

        notifySlideOffset(finalView, finalView.getTranslationY());
    }

    private void onHidden(Panel panelToHide) {
        controller.onPanelHidden(panelToHide);
    }

    private void onHideSlide(View finalView, Float offset) {
        notifySlideOffset(finalView, offset);
    }

    private void animateShow(View finalView, Panel panelToShow) {
        ViewAnimations.slideInUp(finalView,
                offset -> onShowSlide(finalView, offset),
                () -> onShown(panelToShow));
    }

    private void showImmediately(View finalView, Panel panelToShow) {
        // Translation 0 returns the panel to its resting place, so the full measured height is
        // reported as visible.
        finalView.setTranslationY(0);
        controller.onPanelShown(panelToShow);

        notifySlideOffset(finalView, finalView.getTranslationY());
    }

    private void onShown(Panel panelToShow) {
        controller.onPanelShown(panelToShow);
    }

    // Reports the visible part of the panel height.
    private void notifySlideOffset(View finalView, float offset) {
        // Example: a measured height of 200 and an offset of 50 report 150; an offset of 200
        // reports 0.
        if (slideListener != null) {
            slideListener.onPanelSlide(finalView.getMeasuredHeight() - offset);
        }
    }

    private void onShowSlide(View finalView, Float offset) {
        notifySlideOffset(finalView, offset);
    }

    public void setVisible(boolean visible) {
        logger.debug("Visible: {}", visible);
        AndroidUtils.showViews(visible, bottomViewContainer);
    }
}
