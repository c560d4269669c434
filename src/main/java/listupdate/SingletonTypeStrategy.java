package listupdate;

import java.util.Iterator;
import java.util.List;


import moxy.MvpView;
import z1.f_2;
import y1.b_2;

public class SingletonTypeStrategy implements f_2 {
    @Override
    public <View extends MvpView> void a(List<b_2<View>> currentCommands, b_2<View> command) {

        for (Iterator<b_2<View>> iterator = currentCommands.iterator(); iterator.hasNext(); ) {
            b_2<View> c = iterator.next();
            // Only the exact runtime class counts; subclasses are kept.
            if (c.getClass() != command.getClass())
                continue;

            if (c != command) {
                iterator.remove();
            } else {
                break;
            }
        }

    }

    @Override
    public <View extends MvpView> void b(List<b_2<View>> currentCommands, b_2<View> command) {
        currentCommands.add(command);
    }

}
