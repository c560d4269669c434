/*
 * Sits between a presenter and the attached InfoDeviceView instances: each interface call becomes
 * a ViewCommand that is queued in viewCommands and then forwarded to every view in views. Because
 * the commands keep their arguments, the base MvpViewState can apply the queued ones again to a
 * view that attaches later. The strategy class passed with each tag decides how long a command
 * stays queued: OneExecutionStateStrategy and AddToEndSingleStrategy come from Moxy, while the
 * clone, clone-disable and source-files commands use UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each InfoDeviceView call here is wrapped in an event object whose apply method can repeat the same
 * call on a view. Every method below follows the same order.
 */
public class InfoDeviceViewProxy extends MvpViewState<InfoDeviceView> implements InfoDeviceView {
    @Override
    public void showCloneDisableButton() {
        // The event is built and handed to viewCommands.beforeApply before the hasNotView() check, so viewCommands.beforeApply gets it even when hasNotView()
        // returns true. In that case no view in views is called and viewCommands.afterApply is not reached.
        ShowCloneDisableButtonEvent event = new ShowCloneDisableButtonEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showCloneDisableButton();
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showDeviceInfo(FileSource fileSource) {
        // fileSource goes into the event and to each view exactly as given; nothing here checks it
        // for null.
        ShowDeviceInfoEvent event = new ShowDeviceInfoEvent(fileSource);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showDeviceInfo(fileSource);
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void hideCloneButton() {
        HideCloneButtonEvent event = new HideCloneButtonEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.hideCloneButton();
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void hideCloneDisableButton() {
        HideCloneDisableButtonEvent event = new HideCloneDisableButtonEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.hideCloneDisableButton();
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showBatteryLevel(Integer batteryLevel) {
        // batteryLevel is a boxed Integer, so null is stored in the event and passed to every view
        // unchanged, unlike the int taken by showLocalBatteryLevel.
        ShowBatteryLevelEvent event = new ShowBatteryLevelEvent(batteryLevel);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showBatteryLevel(batteryLevel);
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showVersionField(String name, String value, String postfix, int validationColor, int textColor) {
        // The five arguments are captured and forwarded in the order they arrive, so each one
        // keeps its position both in the direct call and in a later replay.
        ShowVersionFieldEvent event = new ShowVersionFieldEvent(name,value,postfix,validationColor,textColor);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showVersionField(name,value,postfix,validationColor,textColor);
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showDisableCloneSingleDialog() {
        // For this OneExecutionStateStrategy command the closing afterApply matters: it lets the
        // strategy drop the command once views have run it, so the dialog is not shown again when
        // a view attaches later.
        ShowDisableCloneSingleDialogEvent event = new ShowDisableCloneSingleDialogEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showDisableCloneSingleDialog();
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showSourceFiles(List<FileSource> list) {
        // The event keeps the caller's List reference, not a copy, so later changes the caller
        // makes to that list are seen when the command is replayed.
        ShowSourceFilesEvent event = new ShowSourceFilesEvent(list);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showSourceFiles(list);
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showCloneButton() {
        ShowCloneButtonEvent event = new ShowCloneButtonEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showCloneButton();
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void showLocalBatteryLevel(int batteryLevel) {
        ShowLocalBatteryLevelEvent event = new ShowLocalBatteryLevelEvent(batteryLevel);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.showLocalBatteryLevel(batteryLevel);
        }
        viewCommands.afterApply(event);
    }
    @Override
    public void changeVersionState(boolean visible) {
        ChangeVersionStateEvent event = new ChangeVersionStateEvent(visible);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;
        for (InfoDeviceView view : views) {
            view.changeVersionState(visible);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Each event below passes a tag string and a strategy class to the base constructor. Its apply
     * method repeats the view call with the arguments it captured.
     */
    public class ShowDisableCloneSingleDialogEvent extends ViewCommand<InfoDeviceView> {

        ShowDisableCloneSingleDialogEvent() {
            // OneExecutionStateStrategy keeps this command queued only until a view has run it.
            // With no view attached it waits, and the first view to attach shows the dialog once.
            super("showDisableCloneSingleDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showDisableCloneSingleDialog();
        }

    }

    public class ShowCloneDisableButtonEvent extends ViewCommand<InfoDeviceView> {

        ShowCloneDisableButtonEvent() {
            // This tag is the same one HideCloneDisableButtonEvent uses, so UniqueReplaceStrategy
            // gets the show and hide commands for the clone-disable button under one key.
            super("InfoDeviceView::clone_disable_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showCloneDisableButton();
        }

    }

    public class HideCloneDisableButtonEvent extends ViewCommand<InfoDeviceView> {

        HideCloneDisableButtonEvent() {
            super("InfoDeviceView::clone_disable_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.hideCloneDisableButton();
        }

    }

    public class ShowCloneButtonEvent extends ViewCommand<InfoDeviceView> {

        ShowCloneButtonEvent() {
            // Shares its tag with HideCloneButtonEvent, so both clone button visibility commands
            // reach UniqueReplaceStrategy under one key.
            super("InfoDeviceView::clone_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showCloneButton();
        }

    }

    public class HideCloneButtonEvent extends ViewCommand<InfoDeviceView> {

        HideCloneButtonEvent() {
            super("InfoDeviceView::clone_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.hideCloneButton();
        }

    }

    public class ShowSourceFilesEvent extends ViewCommand<InfoDeviceView> {
        public final List<FileSource> sourceFiles;

        ShowSourceFilesEvent(List<FileSource> sourceFiles) {
            super("showSourceFiles", UniqueReplaceStrategy.class);
            this.sourceFiles = sourceFiles;
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showSourceFiles(sourceFiles);
        }

    }

    public class ChangeVersionStateEvent extends ViewCommand<InfoDeviceView> {
        public final boolean showLatest;

        ChangeVersionStateEvent(boolean showLatest) {
            // AddToEndSingleStrategy removes any earlier queued ChangeVersionStateEvent and
            // appends this one, so a view that attaches later gets only the latest showLatest
            // value.
            super("changeVersionState", AddToEndSingleStrategy.class);
            this.showLatest = showLatest;
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.changeVersionState(showLatest);
        }

    }

    public class ShowVersionFieldEvent extends ViewCommand<InfoDeviceView> {
        public final String name;
        public final String value;
        public final String postfix;
        public final int validationColor;
        public final int textColor;

        ShowVersionFieldEvent(String name, String value, String postfix, int validationColor, int textColor) {
            // As with the other AddToEndSingleStrategy events, only the newest showVersionField
            // command stays in the queue, carrying all five captured values.
            super("showVersionField", AddToEndSingleStrategy.class);
            this.name = name;
            this.value = value;
            this.postfix = postfix;
            this.validationColor = validationColor;
            this.textColor = textColor;
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showVersionField(name, value, postfix, validationColor, textColor);
        }

    }

    public class ShowDeviceInfoEvent extends ViewCommand<InfoDeviceView> {
        public final FileSource fileSource;

        ShowDeviceInfoEvent(FileSource fileSource) {
            // Only the latest device info command is kept for replay; an earlier FileSource is
            // dropped from the queue.
            super("showDeviceInfo", AddToEndSingleStrategy.class);
            this.fileSource = fileSource;
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showDeviceInfo(fileSource);
        }

    }

    public class ShowLocalBatteryLevelEvent extends ViewCommand<InfoDeviceView> {
        public final int batteryLevel;

        ShowLocalBatteryLevelEvent(int batteryLevel) {
            // Kept as a primitive int, so a replayed local level can never be null.
            super("showLocalBatteryLevel", AddToEndSingleStrategy.class);
            this.batteryLevel = batteryLevel;
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showLocalBatteryLevel(batteryLevel);
        }

    }

    public class ShowBatteryLevelEvent extends ViewCommand<InfoDeviceView> {
        public final Integer batteryLevel;

        ShowBatteryLevelEvent(Integer batteryLevel) {
            // The stored Integer may be null, and apply hands it to the view unchanged.
            super("showBatteryLevel", AddToEndSingleStrategy.class);
            this.batteryLevel = batteryLevel;
        }

        @Override
        public void apply(InfoDeviceView view) {
            view.showBatteryLevel(batteryLevel);
        }

    }

}
