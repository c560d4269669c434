package app.appearance;

import y1.a_2;
import y1.b_2;

/**
 * Each view method wraps the call in a command object, then repeats the call on every view in e.
 */
public class AppearanceViewGroup extends a_2<AppearanceView>
        implements AppearanceView {

    @Override
    public void showSystemLetterBoxEnabled() {
        b_2 action = new LetterBoxSystemChange();
        // The command goes to c.b before the S5() check, so c.b gets it even when no view is
        // called.
        c.b(action);
        // When S5() is true, the method returns before the loop, and c.a is not called for this
        // command.
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.showSystemLetterBoxEnabled();
        }
        // c.a gets the same command instance, and only after every view has been called.
        c.a(action);
    }

    @Override
    public void showSystemLetterBoxDisabled() {
        // Same order as showSystemLetterBoxEnabled: c.b, the S5() check, the loop, then c.a.
        b_2 action = new LetterBoxSystemReset();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.showSystemLetterBoxDisabled();
        }
        c.a(action);
    }

    @Override
    public void selectLetterBoxWhite() {
        b_2 action = new LetterBoxModeChange();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.selectLetterBoxWhite();
        }
        c.a(action);
    }

    @Override
    public void showSystemCustomDisabled() {
        b_2 action = new CustomModeSystemChange();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.showSystemCustomDisabled();
        }
        c.a(action);
    }

    @Override
    public void selectCustomDark() {
        b_2 action = new CustomModeChange();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.selectCustomDark();
        }
        c.a(action);
    }

    @Override
    public void showSystemCustomEnabled() {
        b_2 action = new CustomModeSystemUpdate();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.showSystemCustomEnabled();
        }
        c.a(action);
    }

    @Override
    public void selectLetterBoxBlack() {
        b_2 action = new LetterBoxModeUpdate();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.selectLetterBoxBlack();
        }
        c.a(action);
    }

    @Override
    public void selectCustomLight() {
        b_2 action = new CustomModeUpdate();
        c.b(action);
        if (S5()) {
            return;
        }
        for (AppearanceView mvp: e) {
            mvp.selectCustomLight();
        }
        c.a(action);
    }

    /**
     * Shares the "letter_box_system" tag with LetterBoxSystemChange; this one calls
     * showSystemLetterBoxDisabled and that one the enabled form.
     */
    public class LetterBoxSystemReset extends b_2<AppearanceView> {

        LetterBoxSystemReset() {
            super("AppearanceView::letter_box_system", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.showSystemLetterBoxDisabled();
        }
    }

    public class LetterBoxSystemChange extends b_2<AppearanceView> {

        LetterBoxSystemChange() {
            super("AppearanceView::letter_box_system", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.showSystemLetterBoxEnabled();
        }
    }

    /**
     * Shares the "letter_box_mode" tag with LetterBoxModeChange; this one selects black and that
     * one white.
     */
    public class LetterBoxModeUpdate extends b_2<AppearanceView> {

        LetterBoxModeUpdate() {
            super("AppearanceView::letter_box_mode", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.selectLetterBoxBlack();
        }
    }

    public class LetterBoxModeChange extends b_2<AppearanceView> {
        
        LetterBoxModeChange() {
            super("AppearanceView::letter_box_mode", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.selectLetterBoxWhite();
        }
    }

    /**
     * Calls showSystemCustomDisabled; CustomModeSystemUpdate, under the same tag, calls
     * showSystemCustomEnabled.
     */
    public class CustomModeSystemChange extends b_2<AppearanceView> {

        CustomModeSystemChange() {
            super("AppearanceView::custom_mode_system", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.showSystemCustomDisabled();
        }
    }

    public class CustomModeSystemUpdate extends b_2<AppearanceView> {

        CustomModeSystemUpdate() {
            super("AppearanceView::custom_mode_system", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.showSystemCustomEnabled();
        }
    }

    /**
     * Selects dark; CustomModeUpdate, under the same "custom_mode" tag, selects light.
     */
    public class CustomModeChange extends b_2<AppearanceView> {

        CustomModeChange() {
            super("AppearanceView::custom_mode", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.selectCustomDark();
        }
    }

    public class CustomModeUpdate extends b_2<AppearanceView> {

        CustomModeUpdate() {
            super("AppearanceView::custom_mode", vg.a_2.class);
        }

        @Override
        public void a(AppearanceView mvp) {
            mvp.selectCustomLight();
        }
    }
}
