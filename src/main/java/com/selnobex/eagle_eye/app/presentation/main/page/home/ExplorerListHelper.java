/*
 * Prepares the explorer's flat item list for display, changing the caller's list in place. The
 * list is first stripped of header and padding items with extractHeaders. It is then reduced to
 * files and folders and sorted with sortItems. Last, insertHeaders puts a section header before
 * the first folder and the first file and padding at the end, reusing the removed header objects
 * where possible. Sorting within a group goes through a comparator that is driven by the SortMode.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDateTime;

public final class ExplorerListHelper {

    public static void insertDefaultHeaders(List<ExplorerItem> source) {
        // An empty map means new header items are built on every call.
        insertHeaders(source, new HashMap<>());
    }

    // Adds section headers before the first file and the first folder, and bottom padding at the end,
    // reusing header items from the given map where present
    public static void insertHeaders(List<ExplorerItem> source, Map<ExplorerItem.Type, ExplorerItem> headers) {
        final List<ExplorerItem> result = new ArrayList<>();

        // A null or empty list is left as it is, so it gets no bottom padding either.
        if (source == null || source.isEmpty()) {
            return;
        }

        boolean containsFiles = false;
        boolean containsFolders = false;

        for (ExplorerItem element : source) {
            // Each header is added only before the first item of its type. For example, [folder,
            // folder, file] becomes [FOLDERS_HEADER, folder, folder, FILES_HEADER, file,
            // BOTTOM_PADDING].
            if (element.getType() == ExplorerItem.Type.FILE && !containsFiles) {
                containsFiles = true;
                result.add(resolveHeader(headers, ExplorerItem.Type.FILES_HEADER));
            } else if (element.getType() == ExplorerItem.Type.FOLDER && !containsFolders) {
                containsFolders = true;
                result.add(resolveHeader(headers, ExplorerItem.Type.FOLDERS_HEADER));
            }

            result.add(element);
        }

        // Padding is appended whenever the list was non-empty, even if it held no files or
        // folders.
        result.add(resolveHeader(headers, ExplorerItem.Type.BOTTOM_PADDING));
        // The list is rewritten in place, so callers that hold the same list object see the new
        // contents.
        source.clear();
        source.addAll(result);
    }

    private static void sortInto(List<ExplorerItem> destination, List<ExplorerItem> source, SortMode sortMode) {
        // Sorts the group list itself before appending it, so the caller's group list is reordered
        // too.
        Collections.sort(source, new ExplorerItemComparator(sortMode));
        destination.addAll(source);
    }

    private static ExplorerItem resolveHeader(Map<ExplorerItem.Type, ExplorerItem> headers, ExplorerItem.Type type) {
        ExplorerItem header = headers.get(type);
        // A missing header is built with only its type set and both other constructor arguments
        // null.
        return header == null ? new ExplorerItem(type, null, null) : header;
    }

    // Removes header and padding items from the list and returns them by type
    public static Map<ExplorerItem.Type, ExplorerItem> extractHeaders(List<ExplorerItem> source) {
        Map<ExplorerItem.Type, ExplorerItem> headers = new HashMap<>();
        Iterator<ExplorerItem> iterator = source.iterator();

        while (iterator.hasNext()) {
            ExplorerItem item = iterator.next();
            ExplorerItem.Type type = item.getType();

            if (type == ExplorerItem.Type.FILES_HEADER
                    || type == ExplorerItem.Type.FOLDERS_HEADER
                    || type == ExplorerItem.Type.BOTTOM_PADDING) {
                // Removal goes through the iterator so the list can be changed while it is walked.
                // If a type appears twice, the later item replaces the earlier one in the map.
                iterator.remove();
                headers.put(type, item);
            }
        }

        return headers;
    }

    // Keeps only files and folders; when sorting by size, files come first and folders are sorted by name
    public static void sortItems(List<ExplorerItem> source, SortMode sortMode) {
        List<ExplorerItem> folders = new ArrayList<>();
        List<ExplorerItem> files = new ArrayList<>();
        List<ExplorerItem> sortedList = new ArrayList<>();

        // Anything other than FILE or FOLDER, headers and padding included, is dropped here and
        // must be added back with insertHeaders.
        for (ExplorerItem item : source) {
            if (item.getType() == ExplorerItem.Type.FOLDER) {
                folders.add(item);
            } else if (item.getType() == ExplorerItem.Type.FILE) {
                files.add(item);
            }
        }

        if (sortMode.getType() == SortMode.Type.BY_SIZE) {
            if (files.size() > 0) {
                sortInto(sortedList, files, sortMode);
            }

            if (folders.size() > 0) {
                // Folders are sorted by name in the requested order, because size is compared only
                // when both items carry one.
                sortInto(sortedList, folders, new SortMode(SortMode.Type.BY_NAME, sortMode.getOrder()));
            }
        } else {
            // In every mode except size, folders come before files.
            if (folders.size() > 0) {
                sortInto(sortedList, folders, sortMode);
            }

            if (files.size() > 0) {
                sortInto(sortedList, files, sortMode);
            }
        }

        source.clear();
        source.addAll(sortedList);
    }

    private static class ExplorerItemComparator implements Comparator<ExplorerItem> {
        private final SortMode sortMode;

        ExplorerItemComparator(SortMode sortMode) {
            this.sortMode = sortMode;
        }

        @Override
        public int compare(ExplorerItem x, ExplorerItem y) {
            // Each case computes an ascending result and then negates it for descending order.
            final boolean ascending = sortMode.getOrder() == SortMode.Order.ASCENDING;
            int value = 0;

            switch (sortMode.getType()) {
                case BY_DATE:
                    // The date, name and size cases read the file entity without a null check, so
                    // every item being sorted needs one.
                    LocalDateTime xDateTime = x.getFileEntity().getDate();
                    LocalDateTime yDateTime = y.getFileEntity().getDate();

                    if (xDateTime == null && yDateTime == null) {
                        value = 0;
                    } else if (xDateTime == null && yDateTime != null) {
                        value = 1;
                    } else if (xDateTime != null && yDateTime == null) {
                        value = -1;
                    } else {
                        value = xDateTime.compareTo(yDateTime);
                    }

                    value = ascending ? value : value * -1;
                    break;

                case BY_NAME:
                    String namex = x.getFileEntity().getName();
                    String namey = y.getFileEntity().getName();

                    if (namex == null && namey == null) {
                        value = 0;
                    } else if (namex == null && namey != null) {
                        value = 1;
                    } else if (namex != null && namey == null) {
                        value = -1;
                    } else {
                        // Names are compared ignoring case, so "a.txt" and "A.txt" return 0 and
                        // keep their current order.
                        value = namex.compareToIgnoreCase(namey);
                    }

                    value = ascending ? value : value * -1;
                    break;

                case BY_SIZE:
                    Long sizex = x.getFileEntity().getSize();
                    Long sizey = y.getFileEntity().getSize();

                    if (sizex == null && sizey == null) {
                        value = 0;
                    } else if (sizex == null && sizey != null) {
                        value = 1;
                    } else if (sizex != null && sizey == null) {
                        value = -1;
                    } else {
                        // Sizes are compared as numbers through Long.compareTo.
                        value = sizex.compareTo(sizey);
                    }

                    value = ascending ? value : value * -1;
                    break;

                case BY_TYPE:
                    // Two folders are equal by type. A folder and a file still go on to the
                    // extension comparison below.
                    if (x.getFileType() == ExplorerItem.FileType.FOLDER &&
                            y.getFileType() == ExplorerItem.FileType.FOLDER) {
                        value = 0;
                        break;
                    }

                    String extx = x.getFileEntity().getExtension();
                    String exty = y.getFileEntity().getExtension();

                    if (extx == null && exty == null) {
                        value = 0;
                    } else if (extx == null && exty != null) {
                        value = 1;
                    } else if (extx != null && exty == null) {
                        value = -1;
                    } else {
                        value = extx.compareToIgnoreCase(exty);
                    }

                    value = ascending ? value : value * -1;
                    break;

                default:
                    // An unhandled mode returns 0 for every pair, and because Collections.sort is
                    // stable, the existing order is kept.
                    break;
            }

            return value;
        }
    }
}
