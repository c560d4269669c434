package app.watermark;

import static org.junit.Assert.assertEquals;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The opacity screen's view state: what it keeps while no view is attached, and what it drops. */
public class WatermarkViewStateTest {

    private final List<String> calls = new ArrayList<>();

    private final WatermarkOpacityView view = new WatermarkOpacityView() {
        @Override public void openSettings() { calls.add("openSettings"); }
        @Override public void setOpacityRange(int min, int max, int current) { calls.add("range"); }
        @Override public void showWatermark(WatermarkDto watermark) { calls.add("show"); }
        @Override public void setOpacity(float opacity) { calls.add("opacity " + opacity); }
    };

    @Test
    public void replaysLatestStateOnAttachAndStopsAfterDetach() {
        WatermarkPresenter state = new WatermarkPresenter();
        state.setOpacity(0.2f);
        state.setOpacity(0.5f);
        state.openSettings();

        state.attachView(view);
        state.setOpacity(0.6f);
        state.detachView(view);
        state.setOpacity(0.9f);
        assertEquals(List.of("opacity 0.5", "openSettings", "opacity 0.6"), calls);

        // A second attach repeats the kept state, but not the navigation already delivered.
        calls.clear();
        state.attachView(view);
        assertEquals(List.of("opacity 0.9"), calls);
    }
}
