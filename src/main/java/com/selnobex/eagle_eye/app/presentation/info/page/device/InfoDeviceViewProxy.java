package com.selnobex.eagle_eye.app.presentation.info.page.device;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

/**
 * Each InfoDeviceView call here is wrapped in an event object whose a method can repeat the same
 * call on a view. Every method below follows the same order.
 */
public class InfoDeviceViewProxy extends y1.a_2<InfoDeviceView> implements InfoDeviceView {
    @Override
    public void showCloneDisableButton() {
        // The event is built and handed to c.b before the S5 check, so c.b gets it even when S5
        // returns true. In that case no view in e is called and c.a is not reached.
        ShowCloneDisableButtonEvent event = new ShowCloneDisableButtonEvent();
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showCloneDisableButton();
        }
        c.a(event);
    }
    @Override
    public void showDeviceInfo(FileSource fileSource) {
        ShowDeviceInfoEvent event = new ShowDeviceInfoEvent(fileSource);
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showDeviceInfo(fileSource);
        }
        c.a(event);
    }
    @Override
    public void hideCloneButton() {
        HideCloneButtonEvent event = new HideCloneButtonEvent();
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.hideCloneButton();
        }
        c.a(event);
    }
    @Override
    public void hideCloneDisableButton() {
        HideCloneDisableButtonEvent event = new HideCloneDisableButtonEvent();
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.hideCloneDisableButton();
        }
        c.a(event);
    }
    @Override
    public void showBatteryLevel(Integer batteryLevel) {
        // batteryLevel is boxed and may be null. It is stored and forwarded unchanged, unlike the
        // plain int taken by showLocalBatteryLevel.
        ShowBatteryLevelEvent event = new ShowBatteryLevelEvent(batteryLevel);
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showBatteryLevel(batteryLevel);
        }
        c.a(event);
    }
    @Override
    public void showVersionField(String name, String value, String postfix, int validationColor, int textColor) {
        ShowVersionFieldEvent event = new ShowVersionFieldEvent(name,value,postfix,validationColor,textColor);
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showVersionField(name,value,postfix,validationColor,textColor);
        }
        c.a(event);
    }
    @Override
    public void showDisableCloneSingleDialog() {
        ShowDisableCloneSingleDialogEvent event = new ShowDisableCloneSingleDialogEvent();
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showDisableCloneSingleDialog();
        }
        c.a(event);
    }
    @Override
    public void showSourceFiles(List<FileSource> list) {
        ShowSourceFilesEvent event = new ShowSourceFilesEvent(list);
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showSourceFiles(list);
        }
        c.a(event);
    }
    @Override
    public void showCloneButton() {
        ShowCloneButtonEvent event = new ShowCloneButtonEvent();
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showCloneButton();
        }
        c.a(event);
    }
    @Override
    public void showLocalBatteryLevel(int batteryLevel) {
        ShowLocalBatteryLevelEvent event = new ShowLocalBatteryLevelEvent(batteryLevel);
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.showLocalBatteryLevel(batteryLevel);
        }
        c.a(event);
    }
    @Override
    public void changeVersionState(boolean visible) {
        ChangeVersionStateEvent event = new ChangeVersionStateEvent(visible);
        c.b(event);
        if (S5()) return;
        for (InfoDeviceView view : e) {
            view.changeVersionState(visible);
        }
        c.a(event);
    }

    /**
     * Each event below passes a tag string and a strategy class to the base constructor. Its a
     * method repeats the view call with the arguments it captured.
     */
    public class ShowDisableCloneSingleDialogEvent extends y1.b_2<InfoDeviceView> {

        ShowDisableCloneSingleDialogEvent() {
            super("showDisableCloneSingleDialog", z1.d_2.class);
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showDisableCloneSingleDialog();
        }

    }

    public class ShowCloneDisableButtonEvent extends y1.b_2<InfoDeviceView> {

        ShowCloneDisableButtonEvent() {
            // Show and hide pass the same tag string, so anything keyed on that tag treats them as
            // one visibility entry, not two.
            super("InfoDeviceView::clone_disable_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showCloneDisableButton();
        }

    }

    public class HideCloneDisableButtonEvent extends y1.b_2<InfoDeviceView> {

        HideCloneDisableButtonEvent() {
            super("InfoDeviceView::clone_disable_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(InfoDeviceView view) {
            view.hideCloneDisableButton();
        }

    }

    public class ShowCloneButtonEvent extends y1.b_2<InfoDeviceView> {

        ShowCloneButtonEvent() {
            super("InfoDeviceView::clone_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showCloneButton();
        }

    }

    public class HideCloneButtonEvent extends y1.b_2<InfoDeviceView> {

        HideCloneButtonEvent() {
            // Same tag as ShowCloneButtonEvent, so both clone button states share one entry.
            super("InfoDeviceView::clone_button_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(InfoDeviceView view) {
            view.hideCloneButton();
        }

    }

    public class ShowSourceFilesEvent extends y1.b_2<InfoDeviceView> {
        public final List<FileSource> sourceFiles;

        ShowSourceFilesEvent(List<FileSource> sourceFiles) {
            super("showSourceFiles", UniqueReplaceStrategy.class);
            // Only the list reference is kept. Changes the caller later makes to that list are
            // seen whenever a is run.
            this.sourceFiles = sourceFiles;
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showSourceFiles(sourceFiles);
        }

    }

    public class ChangeVersionStateEvent extends y1.b_2<InfoDeviceView> {
        public final boolean showLatest;

        ChangeVersionStateEvent(boolean showLatest) {
            // The field is named showLatest, but it holds the value that changeVersionState
            // received as visible.
            super("changeVersionState", z1.a_2.class);
            this.showLatest = showLatest;
        }

        @Override
        public void a(InfoDeviceView view) {
            view.changeVersionState(showLatest);
        }

    }

    public class ShowVersionFieldEvent extends y1.b_2<InfoDeviceView> {
        public final String name;
        public final String value;
        public final String postfix;
        public final int validationColor;
        public final int textColor;

        ShowVersionFieldEvent(String name, String value, String postfix, int validationColor, int textColor) {
            super("showVersionField", z1.a_2.class);
            this.name = name;
            this.value = value;
            this.postfix = postfix;
            this.validationColor = validationColor;
            this.textColor = textColor;
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showVersionField(name, value, postfix, validationColor, textColor);
        }

    }

    public class ShowDeviceInfoEvent extends y1.b_2<InfoDeviceView> {
        public final FileSource fileSource;

        ShowDeviceInfoEvent(FileSource fileSource) {
            super("showDeviceInfo", z1.a_2.class);
            this.fileSource = fileSource;
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showDeviceInfo(fileSource);
        }

    }

    public class ShowLocalBatteryLevelEvent extends y1.b_2<InfoDeviceView> {
        public final int batteryLevel;

        ShowLocalBatteryLevelEvent(int batteryLevel) {
            super("showLocalBatteryLevel", z1.a_2.class);
            this.batteryLevel = batteryLevel;
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showLocalBatteryLevel(batteryLevel);
        }

    }

    public class ShowBatteryLevelEvent extends y1.b_2<InfoDeviceView> {
        public final Integer batteryLevel;

        /**
         * Kept exactly as given, including null.
         */
        ShowBatteryLevelEvent(Integer batteryLevel) {
            super("showBatteryLevel", z1.a_2.class);
            this.batteryLevel = batteryLevel;
        }

        @Override
        public void a(InfoDeviceView view) {
            view.showBatteryLevel(batteryLevel);
        }

    }

}
