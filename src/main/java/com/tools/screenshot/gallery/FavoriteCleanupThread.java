/*
 * Background thread that removes a list of paths from the favorites database; ImageListFragment
 * starts it with the favorites whose files no longer exist on disk.
 */
package com.tools.screenshot.gallery;

import com.tools.screenshot.database.FavoritesDatabase;

import java.util.List;

class FavoriteCleanupThread extends Thread {
    final FavoritesDatabase store;
    final List pendingPaths;
    final ImageListFragment fragment;

    FavoriteCleanupThread(ImageListFragment fragment, FavoritesDatabase store, List pendingPaths) {
        this.fragment = fragment;
        this.store = store;
        this.pendingPaths = pendingPaths;
    }

    @Override
    public void run() {
        this.store.deleteEntries(this.pendingPaths);
    }
}
