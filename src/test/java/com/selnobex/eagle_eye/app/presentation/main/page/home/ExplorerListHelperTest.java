/*
 * Checks ExplorerListHelper's in-place sorting and its header handling on five fixed items: three
 * files and two folders with known names, days and sizes. Each sort test shuffles the input
 * differently, so each expected order comes from the sort mode and not from the input order.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import static org.junit.Assert.assertEquals;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

/** The explorer's sorting: folders before files, by name, date, size and type, and the headers. */
@RunWith(AppRunner.class)
public class ExplorerListHelperTest {

    /**
     * The extension is whatever follows the last dot ("A.jpg" gives "jpg"), and a name without a
     * dot such as "zdir" gives "". Day is a day of the month within one fixed month, so a larger
     * day means a later date.
     */
    private static ExplorerItem item(String name, boolean folder, int day, long size) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        FileEntity entity = new FileEntity("/d/" + name, name, folder, "/d/" + name, ext);
        entity.setDate(new LocalDateTime(2024, 1, day, 0, 0));
        entity.setSize(size);
        return new ExplorerItem(folder ? ExplorerItem.Type.FOLDER : ExplorerItem.Type.FILE, entity, null);
    }

    /**
     * The items are copied into an ArrayList because sortItems reorders the list it is given; only
     * the names are returned so that the expected orders read as plain strings.
     */
    private static List<String> sorted(SortMode.Type type, SortMode.Order order, ExplorerItem... items) {
        List<ExplorerItem> list = new ArrayList<>(Arrays.asList(items));
        ExplorerListHelper.sortItems(list, new SortMode(type, order));
        List<String> names = new ArrayList<>();
        for (ExplorerItem i : list) names.add(i.getFileEntity().getName());
        return names;
    }

    /**
     * Days: a=1, c=2, b=3, zdir=4, adir=5. File sizes: b=10, c=20, a=30, and both folders are 0.
     */
    private final ExplorerItem b = item("b.txt", false, 3, 10), a = item("A.jpg", false, 1, 30),
            c = item("c.png", false, 2, 20), dir = item("zdir", true, 4, 0), adir = item("adir", true, 5, 0);

    @Test
    public void sortsFoldersFirstByNameIgnoringCase() {
        assertEquals(Arrays.asList("adir", "zdir", "A.jpg", "b.txt", "c.png"),
                sorted(SortMode.Type.BY_NAME, SortMode.Order.ASCENDING, b, dir, a, c, adir));
    }

    @Test
    public void sortsByDateDescending() {
        // Folders still come first even in descending order: adir (day 5) before zdir (4), then
        // the files b (3), c (2), A (1).
        assertEquals(Arrays.asList("adir", "zdir", "b.txt", "c.png", "A.jpg"),
                sorted(SortMode.Type.BY_DATE, SortMode.Order.DESCENDING, a, b, c, dir, adir));
    }

    @Test
    public void sortsBySizeWithFilesFirstAndFoldersByName() {
        // By size the files come first, smallest to largest (10, 20, 30), and the folders follow,
        // ordered by name.
        assertEquals(Arrays.asList("b.txt", "c.png", "A.jpg", "adir", "zdir"),
                sorted(SortMode.Type.BY_SIZE, SortMode.Order.ASCENDING, a, dir, c, adir, b));
    }

    @Test
    public void sortsByExtension() {
        // The files go by extension, jpg < png < txt. Both folders have an empty extension and
        // keep their input order (zdir was passed before adir).
        assertEquals(Arrays.asList("zdir", "adir", "A.jpg", "c.png", "b.txt"),
                sorted(SortMode.Type.BY_TYPE, SortMode.Order.ASCENDING, b, dir, c, a, adir));
    }

    @Test
    public void headersGoBeforeFoldersAndFilesAndComeOffAgain() {
        // [zdir, A.jpg] becomes [FOLDERS_HEADER, zdir, FILES_HEADER, A.jpg, BOTTOM_PADDING];
        // extractHeaders removes those three entries again and returns them.
        List<ExplorerItem> list = new ArrayList<>(Arrays.asList(dir, a));
        ExplorerListHelper.insertDefaultHeaders(list);
        assertEquals(ExplorerItem.Type.FOLDERS_HEADER, list.get(0).getType());
        assertEquals(ExplorerItem.Type.FILES_HEADER, list.get(2).getType());
        assertEquals(ExplorerItem.Type.BOTTOM_PADDING, list.get(4).getType());
        assertEquals(3, ExplorerListHelper.extractHeaders(list).size());
        assertEquals(Arrays.asList(dir, a), list);
    }
}
