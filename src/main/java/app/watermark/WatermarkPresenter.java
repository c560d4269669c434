/*
 * Forwards watermark, opacity and navigation calls to every attached WatermarkOpacityView and
 * records each call as a ViewAction in viewCommands. Each method builds its event, passes it to
 * beforeApply, calls the views directly and then afterApply. The event's apply method repeats the
 * same call on one view. Drawing and opacity events use AddToEndSingleStrategy, while the back and
 * seek-bar setup events use OneExecutionStateStrategy.
 */
package app.watermark;

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import viewstate.BasePresenter;
import viewstate.ViewAction;

public class WatermarkPresenter extends BasePresenter<WatermarkOpacityView> implements WatermarkOpacityView {
    @Override
    public void showWatermark(WatermarkDto watermark) {
        DrawWatermarkEvent event = new DrawWatermarkEvent(watermark);
        this.viewCommands.beforeApply(event);
        // When no view is attached, the method stops here: beforeApply has already recorded the
        // event, but afterApply does not run. The same early return appears in every method below.
        if(this.hasNoViews()){
            return;
        }

        for(WatermarkOpacityView view : this.views){
            view.showWatermark(watermark);
        }
        this.viewCommands.afterApply(event);
    }

    @Override
    public void openSettings() {
        // openSettings is recorded as a BackEvent tagged back, which carries no data.
        BackEvent event = new BackEvent();
        this.viewCommands.beforeApply(event);
        if(this.hasNoViews()){
            return;
        }

        for(WatermarkOpacityView view : this.views){
            view.openSettings();
        }
        this.viewCommands.afterApply(event);
    }

    @Override
    public void setOpacityRange(int minOpacity, int maxOpacity, int opacityProgress) {
        // The event keeps all three ints, so a replay restores the range and the position
        // together. For example, min 0, max 100 and progress 40 replay as setOpacityRange(0, 100,
        // 40).
        InitOpacitySeekBarEvent event = new InitOpacitySeekBarEvent(minOpacity, maxOpacity, opacityProgress);
        this.viewCommands.beforeApply(event);
        if(this.hasNoViews()){
            return;
        }

        for(WatermarkOpacityView view : this.views){
            view.setOpacityRange(minOpacity, maxOpacity, opacityProgress);
        }
        this.viewCommands.afterApply(event);
    }

    @Override
    public void setOpacity(float opacity) {
        // The float is passed through unchanged; nothing here clamps it to the seek-bar range.
        OpacityChangedEvent event = new OpacityChangedEvent(opacity);
        this.viewCommands.beforeApply(event);
        if(this.hasNoViews()){
            return;
        }

        for(WatermarkOpacityView view : this.views){
            view.setOpacity(opacity);
        }
        this.viewCommands.afterApply(event);
    }

    public class DrawWatermarkEvent extends ViewAction<WatermarkOpacityView> {
        public final WatermarkDto watermark;
        DrawWatermarkEvent(WatermarkDto watermark) {
            super("drawWatermark", AddToEndSingleStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarkOpacityView view) {
            view.showWatermark(this.watermark);
        }
    }

    public class OpacityChangedEvent extends ViewAction<WatermarkOpacityView> {
        public final float opacity;
        OpacityChangedEvent(float opacity) {
            super("opacityChanged", AddToEndSingleStrategy.class);
            this.opacity = opacity;
        }

        @Override
        public void apply(WatermarkOpacityView view) {
            view.setOpacity(this.opacity);
        }
    }

    /**
     * Registered with OneExecutionStateStrategy rather than AddToEndSingleStrategy, as is InitOpacitySeekBarEvent.
     */
    public class BackEvent extends ViewAction<WatermarkOpacityView> {
        BackEvent() {
            super("back", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WatermarkOpacityView view) {
            view.openSettings();
        }
    }

    /**
     * The public final fields make a recorded event replay exactly the values first given to
     * setOpacityRange.
     */
    public class InitOpacitySeekBarEvent extends ViewAction<WatermarkOpacityView> {
        public final int minOpacity;
        public final int maxOpacity;
        public final int opacityProgress;
        InitOpacitySeekBarEvent(int minOpacity, int maxOpacity, int opacityProgress) {
            super("initOpacitySeekBar", OneExecutionStateStrategy.class);
            this.minOpacity = minOpacity;
            this.maxOpacity = maxOpacity;
            this.opacityProgress = opacityProgress;
        }

        @Override
        public void apply(WatermarkOpacityView view) {
            view.setOpacityRange(this.minOpacity, this.maxOpacity, this.opacityProgress);
        }
    }
}
