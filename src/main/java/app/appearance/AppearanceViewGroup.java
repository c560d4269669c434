/*
 * Keeps the state of AppearanceView screens for Moxy. Each of the eight view methods builds its
 * own ViewCommand subclass, records it in viewCommands and forwards the call to every attached
 * view. The commands fall into four tags, two commands per tag, and all of them use
 * AddToEndSingleTagStrategy. Adding a command therefore drops any queued command with the same tag
 * and appends the new one. The queue holds at most four commands: the latest system letterbox
 * state, letterbox mode, system custom state and custom mode, and these are what a view that
 * attaches later receives.
 */
package app.appearance;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.ViewCommand;

/**
 * Each view method wraps the call in a command object, then repeats the call on every view in views.
 */
public class AppearanceViewGroup extends MvpViewState<AppearanceView>
        implements AppearanceView {

    @Override
    public void showSystemLetterBoxEnabled() {
        ViewCommand action = new LetterBoxSystemChange();
        // The command goes to viewCommands.beforeApply before the hasNotView() check, so viewCommands.beforeApply gets it even when no view is
        // called.
        viewCommands.beforeApply(action);
        // When hasNotView() is true, the method returns before the loop, and viewCommands.afterApply is not called for this
        // command.
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.showSystemLetterBoxEnabled();
        }
        // viewCommands.afterApply gets the same command instance, and only after every view has been called.
        viewCommands.afterApply(action);
    }

    @Override
    public void showSystemLetterBoxDisabled() {
        // Same order as showSystemLetterBoxEnabled: viewCommands.beforeApply, the hasNotView() check, the loop, then viewCommands.afterApply.
        ViewCommand action = new LetterBoxSystemReset();
        // Example: calling showSystemLetterBoxEnabled, then selectLetterBoxBlack, then this method
        // leaves the queue as LetterBoxModeUpdate followed by LetterBoxSystemReset. The earlier
        // LetterBoxSystemChange was removed because it shares the letter_box_system tag.
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.showSystemLetterBoxDisabled();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void selectLetterBoxWhite() {
        // selectLetterBoxWhite and selectLetterBoxBlack share the letter_box_mode tag, so calling
        // one after the other leaves only the later command queued.
        ViewCommand action = new LetterBoxModeChange();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.selectLetterBoxWhite();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void showSystemCustomDisabled() {
        // CustomModeSystemChange replays showSystemCustomDisabled, and CustomModeSystemUpdate
        // replays showSystemCustomEnabled. Both carry the custom_mode_system tag, so only
        // whichever ran last stays queued.
        ViewCommand action = new CustomModeSystemChange();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.showSystemCustomDisabled();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void selectCustomDark() {
        // CustomModeChange (selectCustomDark) and CustomModeUpdate (selectCustomLight) share the
        // custom_mode tag. That tag is separate from custom_mode_system, so a chosen mode and a
        // system enabled or disabled state can be kept at the same time.
        ViewCommand action = new CustomModeChange();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.selectCustomDark();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void showSystemCustomEnabled() {
        ViewCommand action = new CustomModeSystemUpdate();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.showSystemCustomEnabled();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void selectLetterBoxBlack() {
        ViewCommand action = new LetterBoxModeUpdate();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.selectLetterBoxBlack();
        }
        viewCommands.afterApply(action);
    }

    @Override
    public void selectCustomLight() {
        ViewCommand action = new CustomModeUpdate();
        viewCommands.beforeApply(action);
        if (hasNotView()) {
            return;
        }
        for (AppearanceView mvp: views) {
            mvp.selectCustomLight();
        }
        viewCommands.afterApply(action);
    }

    /**
     * Replays showSystemLetterBoxDisabled. Because it shares the letter_box_system tag with
     * LetterBoxSystemChange, adding this command removes that one from the queue, and adding that
     * one removes this.
     */
    public class LetterBoxSystemReset extends ViewCommand<AppearanceView> {

        LetterBoxSystemReset() {
            // The tag string alone groups commands into pairs. Giving the two members of a pair
            // different tags would let both the enabled and the disabled command stay queued and
            // replay one after the other.
            super("AppearanceView::letter_box_system", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.showSystemLetterBoxDisabled();
        }
    }

    public class LetterBoxSystemChange extends ViewCommand<AppearanceView> {

        LetterBoxSystemChange() {
            super("AppearanceView::letter_box_system", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.showSystemLetterBoxEnabled();
        }
    }

    /**
     * Replays selectLetterBoxBlack and is paired with LetterBoxModeChange through the
     * letter_box_mode tag.
     */
    public class LetterBoxModeUpdate extends ViewCommand<AppearanceView> {

        LetterBoxModeUpdate() {
            super("AppearanceView::letter_box_mode", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.selectLetterBoxBlack();
        }
    }

    public class LetterBoxModeChange extends ViewCommand<AppearanceView> {
        
        LetterBoxModeChange() {
            super("AppearanceView::letter_box_mode", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.selectLetterBoxWhite();
        }
    }

    public class CustomModeSystemChange extends ViewCommand<AppearanceView> {

        CustomModeSystemChange() {
            super("AppearanceView::custom_mode_system", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.showSystemCustomDisabled();
        }
    }

    /**
     * Replays showSystemCustomEnabled and replaces any queued CustomModeSystemChange.
     */
    public class CustomModeSystemUpdate extends ViewCommand<AppearanceView> {

        CustomModeSystemUpdate() {
            super("AppearanceView::custom_mode_system", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.showSystemCustomEnabled();
        }
    }

    public class CustomModeChange extends ViewCommand<AppearanceView> {

        CustomModeChange() {
            super("AppearanceView::custom_mode", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.selectCustomDark();
        }
    }

    /**
     * Replays selectCustomLight and replaces any queued CustomModeChange.
     */
    public class CustomModeUpdate extends ViewCommand<AppearanceView> {

        CustomModeUpdate() {
            super("AppearanceView::custom_mode", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(AppearanceView mvp) {
            mvp.selectCustomLight();
        }
    }
}
