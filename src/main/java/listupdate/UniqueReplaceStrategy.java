package listupdate;

import java.util.Iterator;
import java.util.List;


import moxy.MvpView;
import z1.f_2;
import y1.b_2;

public class UniqueReplaceStrategy implements f_2 {

    @Override
    public <View extends MvpView> void a(List<b_2<View>> currentCommands, b_2<View> command) {
        // nothing
    }

    @Override
    public <View extends MvpView> void b(List<b_2<View>> currentCommands, b_2<View> command) {
        for (Iterator<b_2<View>> iterator = currentCommands.iterator(); iterator.hasNext(); ) {
            b_2<View> c = iterator.next();
            if (c.c().equals(command.c())) {
                iterator.remove();
                break;
            }
        }
        currentCommands.add(command);
    }
}
