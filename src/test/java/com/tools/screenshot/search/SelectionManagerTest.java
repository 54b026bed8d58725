/*
 * Drives a RecyclerSelectionManager over a bare RecyclerView in a plain AppCompatActivity and
 * checks the selected set, the activity title and how often the one-item adapter rebinds. A
 * selection made before the adapter and action mode exist is kept. After setActionMode, changes
 * set the title to the count plus the selected string and redraw the list, which binds counts.
 */
package com.tools.screenshot.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tools.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

/** SelectionManager through RecyclerSelectionManager: the selected set, the title, the rebinding. */
@RunWith(RobolectricTestRunner.class)
public class SelectionManagerTest {
    /**
     * Number of onBindViewHolder calls on the one-item adapter.
     */
    private int binds;

    @Test
    public void selectToggleDeselectAndClearUpdateTitleAndList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        SelectionManager selection = new RecyclerSelectionManager(list);
        selection.select("x"); // no action mode and no adapter yet: just kept
        assertTrue(selection.isSelected("x"));

        list.setAdapter(new RecyclerView.Adapter() {
            public int getItemCount() { return 1; }
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new RecyclerView.ViewHolder(new View(parent.getContext())) { }; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { binds++; }
        });
        selection.setActionMode(activity);
        // Zeroed after setActionMode so only binds caused by selection changes count.
        binds = 0;

        selection.select("a");
        // A repeated item adds nothing to the set, and null is not stored.
        selection.select("a");
        selection.select(null);
        assertEquals(new HashSet<>(Arrays.asList("x", "a")), selection.getSelected());
        assertEquals("2 " + activity.getString(R.string.selected), activity.getTitle().toString());
        assertEquals(2, binds); // the list is redrawn after every change

        // toggle removes an item that is selected and adds one that isn't.
        selection.toggle("x");
        assertFalse(selection.isSelected("x"));
        selection.toggle("b");
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), selection.getSelected());
        selection.deselect("a");
        assertEquals("1 " + activity.getString(R.string.selected), activity.getTitle().toString());
        // One item, b, is still selected.
        assertTrue(selection.hasSelection());

        selection.clearSelection();
        assertFalse(selection.hasSelection());
        assertEquals(Collections.emptySet(), selection.getSelected());
        // Four more binds after the first two, over the four calls toggle, toggle, deselect and
        // clear.
        assertEquals(6, binds);
    }
}
