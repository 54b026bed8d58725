/*
 * Orders image folders by name, by total size or by newest file, ascending or descending, as
 * chosen by a SortOption's label and icon. doInBackground delegates to sortGroups, which fills
 * sortedGroups from the adapter's images; onPostExecute then swaps the result in and notifies the
 * adapter. sortedGroups only ever grows within one instance, and ImageGroupAdapter.sort creates a
 * new instance for each sort.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.R;
import com.tools.screenshot.dialogs.SortOption;
import com.tools.screenshot.editing.BaseTask;
import com.tools.screenshot.search.ImageDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

// Sorts the adapter's groups in the background; the sorted list replaces the adapter's list afterwards.
class SortTask extends BaseTask {
    final ImageGroupAdapter adapter;
    private LinkedList sortedGroups;

    public SortTask(ImageGroupAdapter adapter) {
        super(adapter.fragment.getActivity());
        this.sortedGroups = new LinkedList();
        this.adapter = adapter;
    }

    /**
     * Only options[0] is read. A label that matches none of the three leaves sortedGroups empty,
     * and applySortResult then keeps the current order.
     */
    protected Void sortGroups(SortOption[] options) {
        if (options[0].getIconRes() == R.drawable.ic_ascending) {
            if (options[0].getLabel().equals(this.adapter.fragment.getString(R.string.name))) {
                sortByName(true);
            } else if (options[0].getLabel().equals(this.adapter.fragment.getString(R.string.size))) {
                sortBySize(true);
            } else if (options[0].getLabel().equals(this.adapter.fragment.getString(R.string.last_modified))) {
                sortByDate(true);
            }
        } else if (options[0].getLabel().equals(this.adapter.fragment.getString(R.string.name))) {
            sortByName(false);
        } else if (options[0].getLabel().equals(this.adapter.fragment.getString(R.string.size))) {
            sortBySize(false);
        } else if (options[0].getLabel().equals(this.adapter.fragment.getString(R.string.last_modified))) {
            sortByDate(false);
        }
        return null;
    }

    /**
     * An empty result changes nothing. Otherwise the old list is emptied and replaced by the
     * sorted one, and the grid is told to redraw.
     */
    protected void applySortResult(Void result) {
        super.onPostExecute(result);
        if (!this.sortedGroups.isEmpty()) {
            if (this.adapter.images != null)
                this.adapter.images.clear();
            this.adapter.images = this.sortedGroups;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the folder names in natural String order; the TreeSet holds each distinct name once.
     */
    public TreeSet<String> collectNames() {
        TreeSet names = new TreeSet();
        Iterator iterator = this.adapter.images.iterator();
        while (iterator.hasNext())
            names.add(((ImageDirectory) iterator.next()).getName());
        return names;
    }

    /**
     * Walks the names ascending or descending and rebuilds each folder entry from the files that
     * indexOfPath finds. Ordering is case-sensitive: for example, Screenshots sorts before camera
     * ascending, because uppercase letters sort first.
     */
    public void sortByName(boolean ascending) {
        TreeSet<String> names = collectNames();
        Iterator iterator;
        if (ascending)
            iterator = names.iterator();
        else
            iterator = names.descendingIterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            int i = this.adapter.indexOfPath(name);
            File[] files = ((ImageDirectory) this.adapter.images.get(i)).getImages();
            this.sortedGroups.add(new ImageDirectory(name, files));
        }
    }

    /**
     * Keeps the same order as adapter.images, so index i in any list built from these arrays
     * refers to images.get(i).
     */
    public List<File[]> collectFileArrays() {
        ArrayList fileArrays = new ArrayList();
        Iterator iterator = this.adapter.images.iterator();
        while (iterator.hasNext())
            fileArrays.add(((ImageDirectory) iterator.next()).getImages());
        return fileArrays;
    }

    /**
     * Orders groups by the total byte count of their files, e.g. files of 1500 and 500 bytes give
     * 2000. Each total is mapped back to every group that has it, so equal totals keep list order.
     */
    public void sortBySize(boolean ascending) {
        List<File[]> fileArrays = collectFileArrays();
        ArrayList totals = new ArrayList();
        Iterator arrayIterator = fileArrays.iterator();
        while (arrayIterator.hasNext()) {
            File[] files = (File[]) arrayIterator.next();
            Long total = Long.valueOf(0L);
            int count = files.length;
            for (int j = 0; j < count; j++) {
                File file = files[j];
                // Summed as a Long, so a folder with no files totals 0.
                total = Long.valueOf(file.length() + total.longValue());
            }
            totals.add(total);
        }
        TreeSet sortedTotals = new TreeSet(totals);
        Iterator iterator;
        if (ascending)
            iterator = sortedTotals.iterator();
        else
            iterator = sortedTotals.descendingIterator();
        while (iterator.hasNext()) {
            Long key = (Long) iterator.next();
            // Every group with this key, in list order: the set holds each key once.
            for (int i = 0; i < totals.size(); i++)
                if (key.equals(totals.get(i)))
                    this.sortedGroups.add(this.adapter.images.get(i));
        }
    }

    /**
     * Scores each folder by the largest lastModified among its files; for example, files at 100
     * and 250 give 250. An empty folder scores 0, and equal scores keep list order, as in
     * sortBySize.
     */
    public void sortByDate(boolean ascending) {
        List<File[]> fileArrays = collectFileArrays();
        ArrayList latestDates = new ArrayList();
        Iterator arrayIterator = fileArrays.iterator();
        while (arrayIterator.hasNext()) {
            File[] files = (File[]) arrayIterator.next();
            Long latest = Long.valueOf(0L);
            int count = files.length;
            for (int j = 0; j < count; j++) {
                File file = files[j];
                Long modified = Long.valueOf(file.lastModified());
                // Keeps the running maximum: a file that is not newer than the current latest
                // leaves the latest unchanged.
                if (modified.longValue() <= latest.longValue())
                    modified = latest;
                latest = modified;
            }
            latestDates.add(latest);
        }
        TreeSet sortedDates = new TreeSet(latestDates);
        Iterator iterator;
        if (ascending)
            iterator = sortedDates.iterator();
        else
            iterator = sortedDates.descendingIterator();
        while (iterator.hasNext()) {
            Long key = (Long) iterator.next();
            // Every group with this key, in list order: the set holds each key once.
            for (int i = 0; i < latestDates.size(); i++)
                if (key.equals(latestDates.get(i)))
                    this.sortedGroups.add(this.adapter.images.get(i));
        }
    }

    /**
     * Runs in the background and only reads the adapter's list; changes to the list wait for
     * onPostExecute.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return sortGroups((SortOption[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applySortResult((Void) result);
    }
}
