/*
 * Checks FavoritesDatabase on the Robolectric application: toggling paths on and off, status
 * lookups in request order, and deleting entries. It also checks how each method treats null,
 * empty, repeated and unknown paths. JUnit creates a new test instance, and so a new db object,
 * for each test, and both tests begin by showing that the store is empty.
 */
package com.tools.screenshot.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** FavoritesDatabase: a row marks a favourite; toggling adds or removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {
    private final FavoritesDatabase db = new FavoritesDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void toggleMarksAndUnmarksAndReportsStatusInOrder() {
        // An empty store answers getAllPaths with null, not with an empty array.
        assertNull(db.getAllPaths());
        // Neither path was present, so both become favourites, and the returned list is empty.
        assertEquals(Collections.emptyList(), db.toggleFavorites(Arrays.asList("/s/a.png", "/s/b.png")));
        assertTrue(db.isFavorite("/s/a.png"));
        // One Boolean per requested path, in the order given, with false for c, which was never
        // added.
        assertEquals(Arrays.asList(true, false, true), db.getFavoriteStatus(new String[]{"/s/a.png", "/s/c.png", "/s/b.png"}));

        // Toggling a present path removes it and leaves only b.
        assertEquals(Collections.emptyList(), db.toggleFavorites(Collections.singletonList("/s/a.png")));
        assertFalse(db.isFavorite("/s/a.png"));
        assertArrayEquals(new String[]{"/s/b.png"}, db.getAllPaths());

        // Listed twice: toggled on, then off again.
        assertEquals(Collections.emptyList(), db.toggleFavorites(Arrays.asList("/s/c.png", "/s/c.png")));
        assertFalse(db.isFavorite("/s/c.png"));

        // d is added so the delete has a row to keep. Listing an unknown path beside b does not
        // make the delete fail.
        db.toggleFavorites(Collections.singletonList("/s/d.png"));
        db.deleteEntries(Arrays.asList("/s/b.png", "/s/gone.png"));
        assertArrayEquals(new String[]{"/s/d.png"}, db.getAllPaths());
    }

    @Test
    public void badInput() {
        // Both null and an empty list must raise IllegalArgumentException. fail is reached only if
        // no exception was thrown.
        for (List<String> paths : Arrays.asList(null, new ArrayList<String>())) {
            try {
                db.toggleFavorites(paths);
                fail("toggleFavorites accepted " + paths);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Empty or null paths give false instead of throwing, and an empty request gives an empty
        // status list.
        assertFalse(db.isFavorite(""));
        assertFalse(db.isFavorite(null));
        assertEquals(Collections.emptyList(), db.getFavoriteStatus(new String[0]));
        db.deleteEntries(null); // logged, not thrown
        // The delete that was given null left the store empty.
        assertNull(db.getAllPaths());
    }
}
