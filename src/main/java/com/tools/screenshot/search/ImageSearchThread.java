package com.tools.screenshot.search;

import com.tools.screenshot.database.FavoritesDatabase;

import java.util.List;

/**
 * thread that removes invalid image-entries from the database
 */
class ImageSearchThread extends Thread
{
	final ImageSearcher searcher;
	final FavoritesDatabase loader;
	final List paths;
	
	ImageSearchThread(ImageSearcher parent, FavoritesDatabase db, List pathsCollection)
	{
		super();
		
		this.searcher = parent;
		this.loader = db;
		this.paths = pathsCollection;
	}
	
	/**
	 * deletes the given items from DB
	 */
	public void run()
	{
		// Runs outside the search executor, so search does not wait for it.
		loader.deleteEntries(paths);
	}
}
