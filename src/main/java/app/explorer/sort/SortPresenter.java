/*
 * Relays sort-type lists to every attached SortModeView and records each call as a view command.
 * Each public method wraps its list in an event and hands that event to viewCommands before and
 * after calling the views directly. The event's apply method repeats the same call on a single
 * view. Both events are registered with AddToEndSingleStrategy under their own tags.
 */
package app.explorer.sort;

import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;

import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import viewstate.BasePresenter;
import viewstate.ViewAction;

/**
 * Sort Presenter class notifies sort mode view about available/not available sort types
 *
 */

public class SortPresenter extends BasePresenter<SortModeView> implements SortModeView {

    @Override
    public void showAvailableSortTypes(List<? extends SortMode.Type> sortTypes) {
        DisableSortTypesEvent event = new DisableSortTypesEvent(sortTypes);
        this.viewCommands.beforeApply(event);
        // With no view attached, the method returns after beforeApply, so the event is recorded
        // but afterApply is skipped.
        if(this.hasNoViews()){
            return;
        }

        for (SortModeView view : this.views) {
            view.showAvailableSortTypes(sortTypes);
        }
        this.viewCommands.afterApply(event);
    }

    @Override
    public void showAllSortTypes(List<? extends SortMode.Type>  sortTypes) {
        ShowSortTypesEvent event = new ShowSortTypesEvent(sortTypes);
        this.viewCommands.beforeApply(event);
        if(this.hasNoViews()){
            return;
        }

        for (SortModeView view : this.views) {
            view.showAllSortTypes(sortTypes);
        }
        this.viewCommands.afterApply(event);
    }

    /**
     * Recorded by showAllSortTypes. The list is held by reference, so a replay shows the list's
     * contents at replay time.
     */
    public class ShowSortTypesEvent extends ViewAction<SortModeView> {
        public final List<? extends SortMode.Type> sortTypes;
        ShowSortTypesEvent(List<? extends SortMode.Type> sortTypes) {
            super("showSortTypes", AddToEndSingleStrategy.class);
            this.sortTypes = sortTypes;
        }

        @Override
        public void apply(SortModeView view) {
            view.showAllSortTypes(this.sortTypes);
        }
    }

    /**
     * Recorded by showAvailableSortTypes under the tag disableSortTypes; replaying it calls
     * showAvailableSortTypes with the stored list.
     */
    public class DisableSortTypesEvent extends ViewAction<SortModeView> {
        public final List<? extends SortMode.Type> sortTypes;
        DisableSortTypesEvent(List<? extends SortMode.Type> sortTypes) {
            super("disableSortTypes", AddToEndSingleStrategy.class);
            this.sortTypes = sortTypes;
        }

        @Override
        public void apply(SortModeView view) {
            view.showAvailableSortTypes(this.sortTypes);
        }
    }

}
