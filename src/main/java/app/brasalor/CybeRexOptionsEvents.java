/*
 * Records and forwards every CybeRexOptionsView call. Each method wraps its arguments in a
 * ViewCommand and hands it to viewCommands.beforeApply. If any views are attached, it then calls
 * the same method on each of them, and finally viewCommands.afterApply. A command's apply(view)
 * repeats that call with the stored arguments, while the tag and strategy class given to its
 * constructor decide which commands stay in viewCommands. The two tag_lock events share one slot
 * under UniqueReplaceStrategy; the rest use Moxy's AddToEndSingleStrategy or SkipStrategy.
 */
package app.brasalor;

import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto;
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class CybeRexOptionsEvents extends MvpViewState<CybeRexOptionsView> implements CybeRexOptionsView {

    @Override
    public void showOptionTitles(List<String> tags) {
        SetTagLockEvent event = new SetTagLockEvent(tags);
        // The event reaches viewCommands before the hasNotView() check, so it is passed on even when the views are
        // skipped.
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.showOptionTitles(tags);
        }

        // viewCommands.afterApply runs only after every view has been called.
        this.viewCommands.afterApply(event);
    }

    @Override
    public void hideOptionsPanel() {
        // ClearTagLockEvent carries the same "tag_lock" tag as SetTagLockEvent, so it replaces a
        // stored title event: with [SetTagLock(["a"]), SelectTab(2)] stored, this call leaves
        // [SelectTab(2), ClearTagLock].
        ClearTagLockEvent event = new ClearTagLockEvent();
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.hideOptionsPanel();
        }

        this.viewCommands.afterApply(event);
    }

    @Override
    public void showOptionList(List<String> optionList, Function1<? super Integer, Unit> callback) {
        // The callback reference is stored in the event, so a later apply(view) passes the same
        // callback.
        ShowTabsEvent event = new ShowTabsEvent(optionList, callback);
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.showOptionList(optionList, callback);
        }

        this.viewCommands.afterApply(event);
    }

    @Override
    public void showOptionType(CybeRexOptionType optionType) {
        // SkipStrategy keeps nothing in viewCommands, so only the views attached right now receive
        // this option type, and a view attached later gets no replay of it.
        RefreshValueEvent event = new RefreshValueEvent(optionType);
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.showOptionType(optionType);
        }

        this.viewCommands.afterApply(event);
    }

    @Override
    public void showOptionDetails(CybeRexOptionDto proofOptionDto) {
        // Under AddToEndSingleStrategy an earlier ShowOptionEvent is removed and this one
        // appended, so only the newest option details are kept.
        ShowOptionEvent event = new ShowOptionEvent(proofOptionDto);
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.showOptionDetails(proofOptionDto);
        }

        this.viewCommands.afterApply(event);
    }

    @Override
    public void setSelectedIndex(int tab) {
        // AddToEndSingleStrategy drops any stored SelectTabEvent and appends this one, so after
        // setSelectedIndex(1) and then setSelectedIndex(3) only index 3 remains to be replayed.
        SelectTabEvent event = new SelectTabEvent(tab);
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.setSelectedIndex(tab);
        }

        this.viewCommands.afterApply(event);
    }

    @Override
    public void showNoOptions() {
        // RefreshCurrentValueEvent is a different class from ShowOptionEvent, so a stored option
        // detail is not removed by this call; both stay and replay in list order.
        RefreshCurrentValueEvent event = new RefreshCurrentValueEvent();
        this.viewCommands.beforeApply(event);
        if (this.hasNotView()) {
            return;
        }

        for (final CybeRexOptionsView view : views) {
            view.showNoOptions();
        }

        this.viewCommands.afterApply(event);
    }

    /**
     * Has the same first argument and strategy class as SetTagLockEvent, so UniqueReplaceStrategy
     * compares them by getTag() in the same way.
     */
    public class ClearTagLockEvent extends ViewCommand<CybeRexOptionsView> {

        ClearTagLockEvent() {
            super("tag_lock", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.hideOptionsPanel();
        }

    }

    public class SetTagLockEvent extends ViewCommand<CybeRexOptionsView> {
        /**
         * Holds the caller's list as given; later changes to that list show up when apply(view) runs.
         */
        public final List<String> tags;

        SetTagLockEvent(List<String> tags) {
            // A later showOptionTitles call removes this event through the shared tag, so the two
            // tag_lock classes together keep a single stored entry.
            super("tag_lock", UniqueReplaceStrategy.class);
            this.tags = tags;
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.showOptionTitles(this.tags);
        }

    }

    public class SelectTabEvent extends ViewCommand<CybeRexOptionsView> {
        /**
         * Any int is stored and passed on as given; nothing here checks it against the length of
         * the option list.
         */
        public final int tab;

        SelectTabEvent(int tab) {
            super("selectTab", AddToEndSingleStrategy.class);
            this.tab = tab;
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.setSelectedIndex(this.tab);
        }

    }

    public class RefreshValueEvent extends ViewCommand<CybeRexOptionsView> {
        public final CybeRexOptionType type;

        RefreshValueEvent(CybeRexOptionType type) {
            // The only event here built with SkipStrategy; the others use AddToEndSingleStrategy or
            // UniqueReplaceStrategy.
            super("refreshValue", SkipStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.showOptionType(this.type);
        }

    }

    public class RefreshCurrentValueEvent extends ViewCommand<CybeRexOptionsView> {

        RefreshCurrentValueEvent() {
            super("refreshCurrentValue", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.showNoOptions();
        }

    }

    public class ShowTabsEvent extends ViewCommand<CybeRexOptionsView> {
        /**
         * Holds the option list as given, under the name tags, and hands it to showOptionList on
         * replay.
         */
        public final List<String> tags;
        /**
         * Kept as given and passed unchanged to showOptionList each time apply(view) runs.
         */
        public final Function1<? super Integer, Unit> callback;

        ShowTabsEvent(List<String> optionList, Function1<? super Integer, Unit> callback) {
            super("showTabs", AddToEndSingleStrategy.class);
            this.tags = optionList;
            this.callback = callback;
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.showOptionList(this.tags, this.callback);
        }

    }

    public class ShowOptionEvent extends ViewCommand<CybeRexOptionsView> {
        /**
         * Stored as given; a null option is kept and passed to showOptionDetails unchanged.
         */
        public final CybeRexOptionDto option;

        ShowOptionEvent(CybeRexOptionDto option) {
            super("showOption", AddToEndSingleStrategy.class);
            this.option = option;
        }

        @Override
        public void apply(CybeRexOptionsView view) {
            view.showOptionDetails(this.option);
        }

    }

}
