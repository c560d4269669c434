package app.brasalor;

import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto;
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listupdate.UniqueReplaceStrategy;

public class CybeRexOptionsEvents extends y1.a_2<CybeRexOptionsView> implements CybeRexOptionsView {

    @Override
    public void showOptionTitles(List<String> tags) {
        SetTagLockEvent event = new SetTagLockEvent(tags);
        // The event reaches c before the S5 check, so it is passed on even when the views are
        // skipped.
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.showOptionTitles(tags);
        }

        // c.a runs only after every view has been called.
        this.c.a(event);
    }

    @Override
    public void hideOptionsPanel() {
        ClearTagLockEvent event = new ClearTagLockEvent();
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.hideOptionsPanel();
        }

        this.c.a(event);
    }

    @Override
    public void showOptionList(List<String> optionList, Function1<? super Integer, Unit> callback) {
        // The callback reference is stored in the event, so a later a(view) passes the same
        // callback.
        ShowTabsEvent event = new ShowTabsEvent(optionList, callback);
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.showOptionList(optionList, callback);
        }

        this.c.a(event);
    }

    @Override
    public void showOptionType(CybeRexOptionType optionType) {
        RefreshValueEvent event = new RefreshValueEvent(optionType);
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.showOptionType(optionType);
        }

        this.c.a(event);
    }

    @Override
    public void showOptionDetails(CybeRexOptionDto proofOptionDto) {
        ShowOptionEvent event = new ShowOptionEvent(proofOptionDto);
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.showOptionDetails(proofOptionDto);
        }

        this.c.a(event);
    }

    @Override
    public void setSelectedIndex(int tab) {
        SelectTabEvent event = new SelectTabEvent(tab);
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.setSelectedIndex(tab);
        }

        this.c.a(event);
    }

    @Override
    public void showNoOptions() {
        RefreshCurrentValueEvent event = new RefreshCurrentValueEvent();
        this.c.b(event);
        if (this.S5()) {
            return;
        }

        for (final CybeRexOptionsView view : e) {
            view.showNoOptions();
        }

        this.c.a(event);
    }

    /**
     * Has the same first argument and strategy class as SetTagLockEvent, so UniqueReplaceStrategy
     * compares them by c() in the same way.
     */
    public class ClearTagLockEvent extends y1.b_2<CybeRexOptionsView> {

        ClearTagLockEvent() {
            super("tag_lock", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.hideOptionsPanel();
        }

    }

    public class SetTagLockEvent extends y1.b_2<CybeRexOptionsView> {
        /**
         * Holds the caller's list as given; later changes to that list show up when a(view) runs.
         */
        public final List<String> tags;

        SetTagLockEvent(List<String> tags) {
            super("tag_lock", UniqueReplaceStrategy.class);
            this.tags = tags;
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.showOptionTitles(this.tags);
        }

    }

    public class SelectTabEvent extends y1.b_2<CybeRexOptionsView> {
        public final int tab;

        SelectTabEvent(int tab) {
            super("selectTab", z1.a_2.class);
            this.tab = tab;
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.setSelectedIndex(this.tab);
        }

    }

    public class RefreshValueEvent extends y1.b_2<CybeRexOptionsView> {
        public final CybeRexOptionType type;

        RefreshValueEvent(CybeRexOptionType type) {
            // The only event here built with z1.e_2; the others use z1.a_2 or
            // UniqueReplaceStrategy.
            super("refreshValue", z1.e_2.class);
            this.type = type;
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.showOptionType(this.type);
        }

    }

    public class RefreshCurrentValueEvent extends y1.b_2<CybeRexOptionsView> {

        RefreshCurrentValueEvent() {
            super("refreshCurrentValue", z1.a_2.class);
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.showNoOptions();
        }

    }

    public class ShowTabsEvent extends y1.b_2<CybeRexOptionsView> {
        public final List<String> tags;
        /**
         * Kept as given and passed unchanged to showOptionList each time a(view) runs.
         */
        public final Function1<? super Integer, Unit> callback;

        ShowTabsEvent(List<String> optionList, Function1<? super Integer, Unit> callback) {
            super("showTabs", z1.a_2.class);
            this.tags = optionList;
            this.callback = callback;
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.showOptionList(this.tags, this.callback);
        }

    }

    public class ShowOptionEvent extends y1.b_2<CybeRexOptionsView> {
        public final CybeRexOptionDto option;

        ShowOptionEvent(CybeRexOptionDto option) {
            super("showOption", z1.a_2.class);
            this.option = option;
        }

        @Override
        public void a(CybeRexOptionsView view) {
            view.showOptionDetails(this.option);
        }

    }

}
