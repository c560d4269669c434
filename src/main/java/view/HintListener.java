package view;

/**
 * A view that shows the hints HintPresenter passes on.
 */
public interface HintListener extends app.views.HintController {
}
