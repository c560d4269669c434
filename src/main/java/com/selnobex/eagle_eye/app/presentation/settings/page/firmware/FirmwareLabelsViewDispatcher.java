package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

import java.util.List;
import java.util.Set;

import y1.a_2;
import y1.b_2;

/**
 * Implements FirmwareLabelsView by building a command for each call, passing it to c.b, calling
 * every view in e, then passing it to c.a. Each command's a(view) repeats the original call with
 * the arguments it captured.
 */
public class FirmwareLabelsViewDispatcher extends a_2<FirmwareLabelsView> implements FirmwareLabelsView {

    @Override
    public void showIpMode(boolean checked, String editedIpUrl) {
        b_2<FirmwareLabelsView> action = new ShowIpModeCommand(checked, editedIpUrl);
        c.b(action);
        // When S5() is true the method returns after c.b, so no view is called and c.a is not
        // reached. Every method below follows this same order.
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showIpMode(checked, editedIpUrl);
        }
        c.a(action);
    }

    @Override
    public void showFakeIpError() {
        b_2<FirmwareLabelsView> action = new ShowFakeIpErrorCommand();
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showFakeIpError();
        }
        c.a(action);
    }

    @Override
    public void openLauncherScreen() {
        b_2<FirmwareLabelsView> action = new OpenLauncherScreenCommand();
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.openLauncherScreen();
        }
        c.a(action);
    }

    @Override
    public void showAppUpdateServerUrl(String appUpdateUrl, List<String> previousUrls) {
        b_2<FirmwareLabelsView> action = new ShowAppUpdateServerUrlCommand(appUpdateUrl, previousUrls);
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showAppUpdateServerUrl(appUpdateUrl, previousUrls);
        }
        c.a(action);
    }

    @Override
    public void showConfirmDialog(bo.a_2 onOkClicked) {
        // The callback is stored in the command, so a replayed dialog still runs what the
        // presenter passed, which is its saveLabels step.
        b_2<FirmwareLabelsView> action = new ShowConfirmDialogCommand(onOkClicked);
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showConfirmDialog(onOkClicked);
        }
        c.a(action);
    }

    @Override
    public void showAppUpdateUrlError() {
        b_2<FirmwareLabelsView> action = new ShowAppUpdateUrlErrorCommand();
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showAppUpdateUrlError();
        }
        c.a(action);
    }

    @Override
    public void showLabels(List<FirmwareLabelDto> labels) {
        b_2<FirmwareLabelsView> action = new ShowLabelsCommand(labels);
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showLabels(labels);
        }
        c.a(action);
    }

    @Override
    public void showUrlError() {
        b_2<FirmwareLabelsView> action = new ShowUrlErrorCommand();
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showUrlError();
        }
        c.a(action);
    }

    @Override
    public void back() {
        b_2<FirmwareLabelsView> action = new BackCommand();
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.back();
        }
        c.a(action);
    }

    @Override
    public void updateCheckedLabels(Set<String> labels) {
        // The command keeps the set reference it was given. The presenter passes its live edited
        // set, so a replay shows the ids as they are when the replay runs.
        b_2<FirmwareLabelsView> action = new UpdateCheckedLabelsCommand(labels);
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.updateCheckedLabels(labels);
        }
        c.a(action);
    }

    @Override
    public void showUpdateServerUrl(String firmwareUpdateUrl, List<String> history) {
        b_2<FirmwareLabelsView> action = new ShowUpdateServerUrlCommand(firmwareUpdateUrl, history);
        c.b(action);
        if (S5()) {
            return;
        }
        for (FirmwareLabelsView view : e) {
            view.showUpdateServerUrl(firmwareUpdateUrl, history);
        }
        c.a(action);
    }

    /**
     * Each command's name string matches the view method that its a(view) calls.
     */
    public class BackCommand extends b_2<FirmwareLabelsView> {

        BackCommand() {
            super("back", z1.d_2.class);
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.back();
        }
    }

    public class OpenLauncherScreenCommand extends b_2<FirmwareLabelsView> {

        OpenLauncherScreenCommand() {
            super("openLauncherScreen", z1.d_2.class);
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.openLauncherScreen();
        }
    }

    public class ShowFakeIpErrorCommand extends b_2<FirmwareLabelsView> {

        ShowFakeIpErrorCommand() {
            super("showFakeIpError", z1.d_2.class);
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showFakeIpError();
        }
    }

    public class ShowAppUpdateUrlErrorCommand extends b_2<FirmwareLabelsView> {

        ShowAppUpdateUrlErrorCommand() {
            super("showAppUpdateUrlError", z1.d_2.class);
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showAppUpdateUrlError();
        }
    }

    public class ShowUrlErrorCommand extends b_2<FirmwareLabelsView> {

        ShowUrlErrorCommand() {
            super("showUrlError", z1.d_2.class);
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showUrlError();
        }
    }

    public class ShowIpModeCommand extends b_2<FirmwareLabelsView> {

        public final boolean checked;
        public final String editedIpUrl;

        ShowIpModeCommand(boolean checked, String editedIpUrl) {
            super("showIpMode", z1.d_2.class);
            this.checked = checked;
            this.editedIpUrl = editedIpUrl;
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showIpMode(checked, editedIpUrl);
        }
    }

    public class ShowConfirmDialogCommand extends b_2<FirmwareLabelsView> {

        public final bo.a_2 onOkClicked;

        ShowConfirmDialogCommand(bo.a_2 onOkClicked) {
            super("showConfirmDialog", z1.d_2.class);
            this.onOkClicked = onOkClicked;
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showConfirmDialog(onOkClicked);
        }
    }

    public class ShowUpdateServerUrlCommand extends b_2<FirmwareLabelsView> {

        public final String firmwareUpdateUrl;
        public final List<String> history;

        ShowUpdateServerUrlCommand(String firmwareUpdateUrl, List<String> history) {
            super("showUpdateServerUrl", z1.d_2.class);
            this.firmwareUpdateUrl = firmwareUpdateUrl;
            this.history = history;
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showUpdateServerUrl(firmwareUpdateUrl, history);
        }
    }

    public class UpdateCheckedLabelsCommand extends b_2<FirmwareLabelsView> {

        public final Set<String> labels;

        UpdateCheckedLabelsCommand(Set<String> labels) {
            super("updateCheckedLabels", z1.d_2.class);
            this.labels = labels;
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.updateCheckedLabels(labels);
        }
    }

    public class ShowLabelsCommand extends b_2<FirmwareLabelsView> {

        public final List<FirmwareLabelDto> labels;

        ShowLabelsCommand(List<FirmwareLabelDto> labels) {
            // This is the only command here built with z1.a_2.class; all the others use
            // z1.d_2.class.
            super("showLabels", z1.a_2.class);
            this.labels = labels;
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showLabels(labels);
        }
    }

    public class ShowAppUpdateServerUrlCommand extends b_2<FirmwareLabelsView> {

        public final String appUpdateUrl;
        public final List<String> urlHistory;

        ShowAppUpdateServerUrlCommand(String appUpdateUrl, List<String> urlHistory) {
            super("showAppUpdateServerUrl", z1.d_2.class);
            this.appUpdateUrl = appUpdateUrl;
            this.urlHistory = urlHistory;
        }

        @Override
        public void a(FirmwareLabelsView view) {
            view.showAppUpdateServerUrl(appUpdateUrl, urlHistory);
        }
    }
}
