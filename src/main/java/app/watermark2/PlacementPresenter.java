/*
 * Implements the watermark placement view by turning each call into a command object. Every method
 * builds a ViewAction, passes it to viewCommands.beforeApply, and returns early if no view is
 * attached. Otherwise it calls the same method on every attached view and then calls afterApply.
 * Each command's apply repeats the original call, so stored commands can be replayed onto views
 * later. The strategy class passed to each command decides how it is kept: AddToEndStrategy
 * appends every call, AddToEndSingleStrategy keeps only the latest command of that kind, and
 * OneExecutionStateStrategy runs once and is then dropped.
 */
package app.watermark2;

import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import settings2.Tagged;


import viewstate.BasePresenter;
import viewstate.ViewAction;

public class PlacementPresenter extends BasePresenter<WatermarkPlacementView>
        implements WatermarkPlacementView {

    /**
     * The listener is stored in the command too, so a replay hands the same callback to the view.
     */
    @Override
    public void setSeekRange(int minSize, int maxSize,
            Function1<? super Integer, Unit> listener) {
        SetSeekRangeCommand command = new SetSeekRangeCommand(minSize, maxSize, listener);
        viewCommands.beforeApply(command);

        // With no view attached, only beforeApply runs; afterApply is skipped for this command.
        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.setSeekRange(minSize, maxSize, listener);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openSettings() {
        // The command tag is "back", though it runs openSettings on the view.
        BackCommand command = new BackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.openSettings();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSeekValue(int position) {
        // Each call appends another ShowCurrentSizeCommand, so repeated seek values build up in
        // order, not replacing one another.
        ShowCurrentSizeCommand command = new ShowCurrentSizeCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.setSeekValue(position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPlacementButtons(List<Tagged> placements) {
        // The list is held by reference in the command, so later changes to it are seen on replay.
        ShowPlacementButtonsCommand command = new ShowPlacementButtonsCommand(placements);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.showPlacementButtons(placements);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSelectedPlacement(Tagged placement) {
        SelectCurrentPlacementCommand command = new SelectCurrentPlacementCommand(placement);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.showSelectedPlacement(placement);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showWatermark(CybeRexWatermark watermark) {
        ShowWatermarkCommand command = new ShowWatermarkCommand(watermark);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.showWatermark(watermark);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToPosition(int position) {
        // A scroll position is recorded as a template selection; its apply calls scrollToPosition.
        SelectCurrentTemplateCommand command = new SelectCurrentTemplateCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.scrollToPosition(position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTemplates(List<CybeRex.Template.Frame> templates) {
        // Uses the single-kind strategy, so only the newest template list is kept.
        ShowTemplatesCommand command = new ShowTemplatesCommand(templates);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WatermarkPlacementView view : views) {
            view.showTemplates(templates);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Its tag "showCurrentSize" differs from the view method setSeekValue that it replays.
     */
    public class ShowCurrentSizeCommand extends ViewAction<WatermarkPlacementView> {

        public final int size;

        ShowCurrentSizeCommand(int size) {
            super("showCurrentSize", AddToEndStrategy.class);
            this.size = size;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.setSeekValue(size);
        }
    }

    /**
     * Tagged "initSizeSeekBar"; it replays the range together with its change listener.
     */
    public class SetSeekRangeCommand extends ViewAction<WatermarkPlacementView> {

        public final int minSize;
        public final int maxSize;
        public final Function1<? super Integer, Unit> listener;

        SetSeekRangeCommand(int minSize, int maxSize,
                Function1<? super Integer, Unit> listener) {
            super("initSizeSeekBar", AddToEndStrategy.class);
            this.minSize = minSize;
            this.maxSize = maxSize;
            this.listener = listener;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.setSeekRange(minSize, maxSize, listener);
        }
    }

    /**
     * Uses OneExecutionStateStrategy as its strategy, unlike the AddToEndStrategy commands.
     */
    public class BackCommand extends ViewAction<WatermarkPlacementView> {

        BackCommand() {
            super("back", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.openSettings();
        }
    }

    /**
     * Uses AddToEndSingleStrategy as its strategy, as does ShowWatermarkCommand.
     */
    public class ShowTemplatesCommand extends ViewAction<WatermarkPlacementView> {

        public final List<CybeRex.Template.Frame> frames;

        ShowTemplatesCommand(List<CybeRex.Template.Frame> frames) {
            super("showTemplates", AddToEndSingleStrategy.class);
            this.frames = frames;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.showTemplates(frames);
        }
    }

    /**
     * Like ShowTemplatesCommand, it keeps only the most recent watermark.
     */
    public class ShowWatermarkCommand extends ViewAction<WatermarkPlacementView> {

        public final CybeRexWatermark watermark;

        ShowWatermarkCommand(CybeRexWatermark watermark) {
            super("showWatermark", AddToEndSingleStrategy.class);
            this.watermark = watermark;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.showWatermark(watermark);
        }
    }

    public class ShowPlacementButtonsCommand extends ViewAction<WatermarkPlacementView> {

        public final List<Tagged> placements;

        ShowPlacementButtonsCommand(List<Tagged> placements) {
            super("showPlacementButtons", AddToEndStrategy.class);
            this.placements = placements;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.showPlacementButtons(placements);
        }
    }

    /**
     * Replays showSelectedPlacement with the placement it was created with.
     */
    public class SelectCurrentPlacementCommand extends ViewAction<WatermarkPlacementView> {

        public final Tagged placement;

        SelectCurrentPlacementCommand(Tagged placement) {
            super("selectCurrentPlacement", AddToEndStrategy.class);
            this.placement = placement;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.showSelectedPlacement(placement);
        }
    }

    public class SelectCurrentTemplateCommand extends ViewAction<WatermarkPlacementView> {

        public final int index;

        SelectCurrentTemplateCommand(int index) {
            super("selectCurrentTemplate", AddToEndStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(WatermarkPlacementView view) {
            view.scrollToPosition(index);
        }
    }
}
