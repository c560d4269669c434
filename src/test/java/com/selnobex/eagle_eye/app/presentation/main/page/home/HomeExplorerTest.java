package com.selnobex.eagle_eye.app.presentation.main.page.home;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The Main explorer's jobs, from the app's start (a returning user) against the device stand-in. */
@RunWith(AppRunner.class)
public class HomeExplorerTest {

    @Test
    public void mainShowsTheDeviceFolders() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeFragment home = openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(names(home).toString(), s.runUntil(() -> names(home).contains("DCIM"), 15_000));
        }
    }

    /** A returning user starts the app with the device attached; Splash opens Main and its home page. */
    static HomeFragment openMain(AppSession s) throws Exception {
        s.returningUser();
        assertTrue("connected", s.connect(30_000));
        assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity, 15_000));
        s.run(3000);
        return (HomeFragment) ((MainActivity) s.top()).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** The user taps the source's entry in the left menu (the adapter's click goes to onItemTapped). */
    static void tapSource(AppSession s, OpenableSource.Type type) throws Exception {
        LeftMenuFragment menu = (LeftMenuFragment) ((MainActivity) s.top()).getSupportFragmentManager()
                .findFragmentById(R.id.main_navigation_drawer);
        Field f = LeftMenuFragment.class.getDeclaredField("adapter");
        f.setAccessible(true);
        Object adapter = f.get(menu);
        Method find = adapter.getClass().getDeclaredMethod("findItemByType", OpenableSource.Type.class);
        find.setAccessible(true);
        assertTrue(type + " in the menu", s.runUntil(() -> invoke(find, adapter, type) != null, 10_000));
        menu.onItemTapped((LeftMenuItem) invoke(find, adapter, type));
    }

    private static Object invoke(Method m, Object target, Object arg) {
        try {
            return m.invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of the files and folders the list shows. */
    static List<String> names(HomeFragment home) {
        List<String> names = new ArrayList<>();
        for (ExplorerItem item : adapter(home).getItems()) {
            if (item.getFileEntity() != null) names.add(item.getFileEntity().getName());
        }
        return names;
    }

    static com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter adapter(HomeFragment home) {
        try {
            Field f = HomeFragment.class.getDeclaredField("explorerAdapter");
            f.setAccessible(true);
            return (com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter) f.get(home);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
