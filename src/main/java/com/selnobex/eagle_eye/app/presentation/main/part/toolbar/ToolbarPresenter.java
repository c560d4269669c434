/*
 * Acts as the moxy view state for the toolbar. Each ToolbarView call is turned into a ViewCommand
 * message and handed to viewCommands, whose strategy decides whether and how it is queued. If
 * views are attached, the same call is then made directly on each of them. Each message class
 * holds the call's arguments and repeats the call in apply(), so the queue can later bring a newly
 * attached view up to date. Most messages use AddToEndSingleStrategy; a few use
 * OneExecutionStateStrategy, SkipStrategy or UniqueReplaceStrategy, and setBackground alone
 * bypasses the queue. Beyond the inherited views and viewCommands, no state is held here.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.toolbar;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;

import listupdate.UniqueReplaceStrategy;

import java.util.Iterator;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

// Records each toolbar command and forwards it to every attached view.
public class ToolbarPresenter extends MvpViewState<ToolbarView> implements ToolbarView {
    /**
     * The message goes to viewCommands.beforeApply before the hasNotView() check, so it is handed over even when no view is
     * called. When hasNotView() is true the method returns before the views and before viewCommands.afterApply. Otherwise viewCommands.afterApply
     * gets the same message only after every view in views has been called, and it is not reached if a
     * view throws. Every method below keeps this order.
     */
    @Override
    public void showDisableCloneMultipleDialog(List<FileSource> files) {
        // The message is built first so that the same object reaches both beforeApply and
        // afterApply. Under OneExecutionStateStrategy it is queued here and removed again by
        // afterApply once the views have been called.
        ShowDisableCloneMultipleDialogMessage msg = new ShowDisableCloneMultipleDialogMessage(files);
        viewCommands.beforeApply(msg);
        // When this returns early, the OneExecutionStateStrategy message stays queued, so a view
        // that attaches later is still shown the dialog once.
        if (this.hasNotView()) {
            return;
        }

        // This is a raw iterator, and each element is cast to ToolbarView, so any other element in
        // views throws ClassCastException. An empty views set calls no view but still reaches viewCommands.afterApply.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            // files is passed on as the same list object the message holds, without a copy or a
            // null check.
            v.showDisableCloneMultipleDialog(files);
        }

        viewCommands.afterApply(msg);
    }

    /**
     * The message carries no data, so only its tag and its SkipStrategy argument set it apart.
     */
    @Override
    public void showCreateFolderDialog() {
        // SkipStrategy keeps nothing in the queue. With no view attached this call therefore has
        // no effect, and a view attaching later never sees the dialog.
        ShowCreateFolderDialogMessage msg = new ShowCreateFolderDialogMessage();
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showCreateFolderDialog();
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeEnabledMakeFolderOption(boolean enabled) {
        // Under AddToEndSingleStrategy, calling with true and then false leaves only the false
        // message queued, so a later view is given false once and never sees true.
        ChangeEnabledMakeFolderOptionMessage msg = new ChangeEnabledMakeFolderOptionMessage(enabled);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeEnabledMakeFolderOption(enabled);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeOverflowItemsEnabled(boolean enabled) {
        OverflowItemsEnabledMessage msg = new OverflowItemsEnabledMessage(enabled);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            // Only the views attached at this moment are called; any later view depends on what
            // UniqueReplaceStrategy left in the queue.
            v.changeOverflowItemsEnabled(enabled);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeEnabledIngestOptions(boolean enabled) {
        // As with the other enable flags, only the most recent value stays queued for views that
        // attach later.
        ChangeEnabledIngestOptionsMessage msg = new ChangeEnabledIngestOptionsMessage(enabled);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeEnabledIngestOptions(enabled);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void showDisableCloneSingleDialog(FileSource source) {
        // source goes to the message and to every view unchanged, so a null reaches each view's
        // showDisableCloneSingleDialog.
        ShowDisableCloneSingleDialogMessage msg = new ShowDisableCloneSingleDialogMessage(source);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showDisableCloneSingleDialog(source);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void setLeftToggleState(ToolbarIcon state) {
        // setLeftToggleState is not declared in this package's ToolbarView, so this overrides a
        // method of the parent toolbar interface; it is still queued like the rest.
        SetLeftToggleStateMessage msg = new SetLeftToggleStateMessage(state);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.setLeftToggleState(state);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeEnabledSelectOption(boolean enabled) {
        // Three calls with true, true and false leave one message holding false, because each new
        // message replaces the earlier one of its class.
        ChangeEnabledSelectOptionMessage msg = new ChangeEnabledSelectOptionMessage(enabled);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeEnabledSelectOption(enabled);
        }

        viewCommands.afterApply(msg);
    }

    /**
     * All ten arguments go to the message and to each view in one fixed order. A change of order
     * must be made in the interface, the message constructor, its fields and its apply() together.
     * Nulls and lists are forwarded unchecked.
     */
    @Override
    public void setMenuState(ToolbarMenuState s, boolean isSelectionMode, List<FileSource> selectedFiles
            , ListContentState state, boolean isCloneEnabled, int cloneFile, List<FileSource> allFiles
            , List<FileSource> allFolder, boolean isCloudState, boolean isDestinationClone) {
        // Each menu state is queued and then dropped after the views apply it. Two calls made
        // while no view is attached both stay queued and are applied in order, unlike the
        // AddToEndSingleStrategy messages, which keep only the last.
        SetMenuStateMessage msg = new SetMenuStateMessage(s, isSelectionMode, selectedFiles, state, isCloneEnabled, cloneFile, allFiles, allFolder, isCloudState, isDestinationClone);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            // cloneFile is forwarded as given, with no range check, so any int value, including a
            // negative one, reaches the view.
            v.setMenuState(s, isSelectionMode, selectedFiles, state, isCloneEnabled, cloneFile, allFiles, allFolder, isCloudState, isDestinationClone);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeToggleViewModeIcon(ViewMode mode) {
        // Under SkipStrategy the view mode icon is never queued, so a view attaching later gets no
        // icon update from the queue.
        ChangeToggleViewModeIconMessage msg = new ChangeToggleViewModeIconMessage(mode);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeToggleViewModeIcon(mode);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeEnabledCloneOptions(boolean enabled) {
        // Only the latest clone-enable flag is kept queued.
        ChangeEnabledCloneOptionsMessage msg = new ChangeEnabledCloneOptionsMessage(enabled);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeEnabledCloneOptions(enabled);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void showSelectDestinationSubtitle() {
        // Show and hide of the destination subtitle are separate message classes, so each keeps
        // its own last message. After show then hide the queue holds [show, hide]. A further show
        // gives [hide, show], and a later view replays them in that order.
        ShowSelectDestinationSubtitleMessage msg = new ShowSelectDestinationSubtitleMessage();
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showSelectDestinationSubtitle();
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeOverflowItemsState(boolean enabled) {
        // Queueing here follows UniqueReplaceStrategy from the listupdate package rather than a
        // moxy strategy.
        OverflowItemsStateMessage msg = new OverflowItemsStateMessage(enabled);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeOverflowItemsState(enabled);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void showPinchHint() {
        // A hint sent while no view is attached is held by OneExecutionStateStrategy, applied once
        // by the next view, and then dropped.
        ShowPinchHintMessage msg = new ShowPinchHintMessage();
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showPinchHint();
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void showAppBar() {
        // Under SkipStrategy, showing the app bar is never remembered; only the views attached at
        // the time of the call are affected.
        ShowAppBarMessage msg = new ShowAppBarMessage();
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showAppBar();
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void showSortDialog(SortMode.Type mode) {
        // Two sort requests made while no view is attached both stay queued under
        // OneExecutionStateStrategy, so a view attaching later opens the dialog twice, in order.
        ShowSortDialogMessage msg = new ShowSortDialogMessage(mode);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showSortDialog(mode);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void showBreadcrumbs(List<String> items) {
        // items is forwarded unchecked, so null or an empty list reaches the views as given.
        ShowBreadcrumbsMessage msg = new ShowBreadcrumbsMessage(items);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.showBreadcrumbs(items);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void setBackground(int backgroundId) {
        // No message is made here and nothing reaches viewCommands. Views attached now are called,
        // but a view attaching later is not given this background from the queue. Any element that
        // is not a ToolbarView makes the cast throw ClassCastException.
        for (Object v : this.views) {
            ((ToolbarView) v).setBackground(backgroundId);
        }
    }

    @Override
    public void updateMainMenuIcon(WarningType type) {
        // The latest WarningType replaces any earlier queued icon update.
        UpdateMainMenuIconMessage msg = new UpdateMainMenuIconMessage(type);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.updateMainMenuIcon(type);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeBreadCrumbsAppearing(boolean appearing) {
        // Toggling false, true, false leaves a single queued message holding false.
        ChangeBreadCrumbsAppearingMessage msg = new ChangeBreadCrumbsAppearingMessage(appearing);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeBreadCrumbsAppearing(appearing);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void changeToolbarTheme(boolean appearing) {
        // The theme flag is queued under AddToEndSingleStrategy, so a later view gets only the
        // last value sent.
        ChangeToolbarThemeMessage msg = new ChangeToolbarThemeMessage(appearing);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.changeToolbarTheme(appearing);
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void hideSelectDestinationSubtitle() {
        HideSelectDestinationSubtitleMessage msg = new HideSelectDestinationSubtitleMessage();
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.hideSelectDestinationSubtitle();
        }

        viewCommands.afterApply(msg);
    }

    @Override
    public void setTitle(String title) {
        // title may be null; it is stored and forwarded unchecked.
        SetTitleMessage msg = new SetTitleMessage(title);
        viewCommands.beforeApply(msg);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ToolbarView v = (ToolbarView)iterator.next();
            v.setTitle(title);
        }

        viewCommands.afterApply(msg);
    }

    /**
     * apply() repeats the call on whatever view it is given, using the stored title. Each message
     * class below works the same way with its own fields.
     */
    public class SetTitleMessage extends ViewCommand<ToolbarView> {
        /**
         * The title is held for as long as the message stays queued and is passed to every view
         * this message is applied to.
         */
        public final String title;

        SetTitleMessage(String title) {
            // The tag is the view method name, and the second argument is AddToEndSingleStrategy, as in most
            // messages here.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ToolbarView v) {
            v.setTitle(this.title);
        }
    }

    public class UpdateMainMenuIconMessage extends ViewCommand<ToolbarView> {
        /**
         * The WarningType is stored as given, with no null check.
         */
        public final WarningType type;

        UpdateMainMenuIconMessage(WarningType type) {
            super("updateMainMenuIcon", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(ToolbarView v) {
            v.updateMainMenuIcon(this.type);
        }
    }

    public class HideSelectDestinationSubtitleMessage extends ViewCommand<ToolbarView> {
        /**
         * Having no fields, instances differ only by identity, and AddToEndSingleStrategy still
         * replaces the earlier one.
         */
        HideSelectDestinationSubtitleMessage() {
            super("hideSelectDestinationSubtitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ToolbarView v) {
            v.hideSelectDestinationSubtitle();
        }
    }

    public class ChangeToolbarThemeMessage extends ViewCommand<ToolbarView> {
        /**
         * The field is named isShowing while the view method's parameter is appearing; apply()
         * passes the same boolean straight through.
         */
        public final boolean isShowing;

        ChangeToolbarThemeMessage(boolean isShowing) {
            super("changeToolbarTheme", AddToEndSingleStrategy.class);
            this.isShowing = isShowing;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeToolbarTheme(this.isShowing);
        }
    }

    public class ChangeBreadCrumbsAppearingMessage extends ViewCommand<ToolbarView> {
        /**
         * Only the latest flag survives in the queue, since a new message of this class replaces
         * the old one.
         */
        public final boolean appearing;

        ChangeBreadCrumbsAppearingMessage(boolean appearing) {
            super("changeBreadCrumbsAppearing", AddToEndSingleStrategy.class);
            this.appearing = appearing;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeBreadCrumbsAppearing(this.appearing);
        }
    }

    /**
     * items is stored by reference, so later changes the caller makes to the list show in what apply()
     * passes on.
     */
    public class ShowBreadcrumbsMessage extends ViewCommand<ToolbarView> {
        public final List<String> items;

        ShowBreadcrumbsMessage(List<String> items) {
            super("showBreadcrumbs", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ToolbarView v) {
            v.showBreadcrumbs(this.items);
        }
    }

    public class ShowSortDialogMessage extends ViewCommand<ToolbarView> {
        /**
         * Holds the SortMode.Type given to showSortDialog; null is stored unchecked.
         */
        public final SortMode.Type type;

        ShowSortDialogMessage(SortMode.Type type) {
            // OneExecutionStateStrategy is used here, as in the two disable-clone dialogs, setMenuState and
            // showPinchHint, rather than AddToEndSingleStrategy.
            super("showSortDialog", OneExecutionStateStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(ToolbarView v) {
            v.showSortDialog(this.type);
        }
    }

    public class ShowAppBarMessage extends ViewCommand<ToolbarView> {
        ShowAppBarMessage() {
            // SkipStrategy is used here, shared only with changeToggleViewModeIcon and
            // showCreateFolderDialog.
            super("showAppBar", SkipStrategy.class);
        }

        @Override
        public void apply(ToolbarView v) {
            v.showAppBar();
        }
    }

    public class ShowPinchHintMessage extends ViewCommand<ToolbarView> {
        /**
         * No arguments are stored; replaying only triggers the hint again.
         */
        ShowPinchHintMessage() {
            super("showPinchHint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ToolbarView v) {
            v.showPinchHint();
        }
    }

    public class OverflowItemsStateMessage extends ViewCommand<ToolbarView> {
        public final boolean enabled;

        OverflowItemsStateMessage(boolean enabled) {
            // Of all the messages here, only this tag and OverflowItemsEnabledMessage's are not
            // the view method name.
            super("ExplorerToolbarView :: overflow_items_enabled", UniqueReplaceStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeOverflowItemsState(this.enabled);
        }
    }

    public class ShowSelectDestinationSubtitleMessage extends ViewCommand<ToolbarView> {
        ShowSelectDestinationSubtitleMessage() {
            // This class is distinct from HideSelectDestinationSubtitleMessage, so one never
            // replaces the other in the queue.
            super("showSelectDestinationSubtitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ToolbarView v) {
            v.showSelectDestinationSubtitle();
        }
    }

    public class ChangeEnabledCloneOptionsMessage extends ViewCommand<ToolbarView> {
        /**
         * Only the last clone-enable value stays queued.
         */
        public final boolean enabled;

        ChangeEnabledCloneOptionsMessage(boolean enabled) {
            super("changeEnabledCloneOptions", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeEnabledCloneOptions(this.enabled);
        }
    }

    public class ChangeToggleViewModeIconMessage extends ViewCommand<ToolbarView> {
        /**
         * The mode is kept only for this message, which SkipStrategy never places in the queue.
         */
        public final ViewMode viewMode;

        ChangeToggleViewModeIconMessage(ViewMode viewMode) {
            super("changeToggleViewModeIcon", SkipStrategy.class);
            this.viewMode = viewMode;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeToggleViewModeIcon(this.viewMode);
        }
    }

    /**
     * Fields are public and final, but the three lists are stored by reference. Changes the caller
     * makes to them after sending show in what apply() passes on.
     */
    public class SetMenuStateMessage extends ViewCommand<ToolbarView> {
        public final ToolbarMenuState s;
        public final boolean isSelectionMode;
        public final List<FileSource> selectedFiles;
        /**
         * This is a ListContentState, unrelated to the ToolbarIcon field also named state in
         * SetLeftToggleStateMessage.
         */
        public final ListContentState state;
        public final boolean isCloneEnabled;
        /**
         * Stored as given, with no range check.
         */
        public final int cloneFile;
        public final List<FileSource> allFiles;
        public final List<FileSource> allFolder;
        public final boolean isCloudState;
        public final boolean isDestinationClone;

        SetMenuStateMessage(ToolbarMenuState s, boolean isSelectionMode, List<FileSource> selectedFiles
                , ListContentState state, boolean isCloneEnabled, int cloneFile, List<FileSource> allFiles
                , List<FileSource> allFolder, boolean isCloudState, boolean isDestinationClone) {
            // The field assignments and apply() must keep the constructor's parameter order, because
            // every argument is positional.
            super("setMenuState", OneExecutionStateStrategy.class);
            this.s = s;
            this.isSelectionMode = isSelectionMode;
            this.selectedFiles = selectedFiles;
            this.state = state;
            this.isCloneEnabled = isCloneEnabled;
            this.cloneFile = cloneFile;
            this.allFiles = allFiles;
            this.allFolder = allFolder;
            this.isCloudState = isCloudState;
            this.isDestinationClone = isDestinationClone;
        }

        @Override
        public void apply(ToolbarView v) {
            // apply() passes the fields back in the constructor's order, so a view attaching later
            // sees the same ten values the original call had.
            v.setMenuState(this.s, this.isSelectionMode, this.selectedFiles, this.state, this.isCloneEnabled, this.cloneFile, this.allFiles, this.allFolder, this.isCloudState, this.isDestinationClone);
        }
    }

    public class ChangeEnabledIngestOptionsMessage extends ViewCommand<ToolbarView> {
        public final boolean enabled;

        ChangeEnabledIngestOptionsMessage(boolean enabled) {
            super("changeEnabledIngestOptions", AddToEndSingleStrategy.class);
            // The new flag replaces any earlier queued one, so only the latest ingest setting is
            // replayed.
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeEnabledIngestOptions(this.enabled);
        }
    }

    public class ChangeEnabledSelectOptionMessage extends ViewCommand<ToolbarView> {
        public final boolean enabled;

        ChangeEnabledSelectOptionMessage(boolean enabled) {
            super("changeEnabledSelectOption", AddToEndSingleStrategy.class);
            // Like the other enable flags, only the last value is kept queued.
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeEnabledSelectOption(this.enabled);
        }
    }

    public class SetLeftToggleStateMessage extends ViewCommand<ToolbarView> {
        public final ToolbarIcon state;

        SetLeftToggleStateMessage(ToolbarIcon state) {
            super("setLeftToggleState", AddToEndSingleStrategy.class);
            // The ToolbarIcon is stored unchecked and replayed as is.
            this.state = state;
        }

        @Override
        public void apply(ToolbarView v) {
            v.setLeftToggleState(this.state);
        }
    }

    public class ShowDisableCloneSingleDialogMessage extends ViewCommand<ToolbarView> {
        public final FileSource source;

        ShowDisableCloneSingleDialogMessage(FileSource source) {
            // OneExecutionStateStrategy, as for the multiple-file dialog, so each request is shown
            // once and then removed from the queue.
            super("showDisableCloneSingleDialog", OneExecutionStateStrategy.class);
            this.source = source;
        }

        @Override
        public void apply(ToolbarView v) {
            v.showDisableCloneSingleDialog(this.source);
        }
    }

    public class OverflowItemsEnabledMessage extends ViewCommand<ToolbarView> {
        public final boolean enabled;

        OverflowItemsEnabledMessage(boolean enabled) {
            // It has the same tag and class as OverflowItemsStateMessage, but apply() calls
            // changeOverflowItemsEnabled instead.
            super("ExplorerToolbarView :: overflow_items_enabled", UniqueReplaceStrategy.class);
            // The flag is stored unchanged for the later apply().
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeOverflowItemsEnabled(this.enabled);
        }
    }

    public class ChangeEnabledMakeFolderOptionMessage extends ViewCommand<ToolbarView> {
        public final boolean enabled;

        ChangeEnabledMakeFolderOptionMessage(boolean enabled) {
            super("changeEnabledMakeFolderOption", AddToEndSingleStrategy.class);
            // The make-folder flag is replaced in the queue by each newer call.
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolbarView v) {
            v.changeEnabledMakeFolderOption(this.enabled);
        }
    }

    public class ShowCreateFolderDialogMessage extends ViewCommand<ToolbarView> {
        ShowCreateFolderDialogMessage() {
            // Under SkipStrategy the message is never kept, so it is applied only by the direct
            // call in showCreateFolderDialog.
            super("showCreateFolderDialog", SkipStrategy.class);
        }

        @Override
        public void apply(ToolbarView v) {
            v.showCreateFolderDialog();
        }
    }

    public class ShowDisableCloneMultipleDialogMessage extends ViewCommand<ToolbarView> {
        public final List<FileSource> files;

        ShowDisableCloneMultipleDialogMessage(List<FileSource> files) {
            super("showDisableCloneMultipleDialog", OneExecutionStateStrategy.class);
            // The list is kept by reference. If the caller changes it before a view attaches, that
            // view's dialog receives the changed contents.
            this.files = files;
        }

        @Override
        public void apply(ToolbarView v) {
            v.showDisableCloneMultipleDialog(this.files);
        }
    }
}
