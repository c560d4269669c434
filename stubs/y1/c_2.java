package y1;

import moxy.MvpView;
import moxy.viewstate.ViewCommands;

/** Stands for moxy.viewstate.ViewCommands (Moxy 2.2.2), the commands a view state keeps. */
public class c_2<V> {
    private final ViewCommands<MvpView> commands;

    c_2(ViewCommands<MvpView> commands) {
        this.commands = commands;
    }

    /** afterApply. */
    public void a(b_2<V> command) {
        commands.afterApply(command);
    }

    /** beforeApply. */
    public void b(b_2<V> command) {
        commands.beforeApply(command);
    }
}
