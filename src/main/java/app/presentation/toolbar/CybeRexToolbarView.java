package app.presentation.toolbar;

import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;

import java.util.List;

/**
 * The screen-state toolbar under the names its view state (ToolbarView) records; the presenter and
 * the holder use ScreenStateToolbarView's names for the same calls, so each name hands on to the
 * other and an implementer overrides one of the two.
 */
public interface CybeRexToolbarView extends ScreenStateToolbarView {

    default void backClicked() {
        closeToolbar();
    }

    @Override
    default void closeToolbar() {
        backClicked();
    }

    default void showRightItems(List<ToolbarConfig> config) {
        setRightItems(config);
    }

    @Override
    default void setRightItems(List<ToolbarConfig> rightItems) {
        showRightItems(rightItems);
    }

    default void changePageMode(PageMode mode) {
        setPageMode(mode);
    }

    @Override
    default void setPageMode(PageMode pageMode) {
        changePageMode(pageMode);
    }
}
