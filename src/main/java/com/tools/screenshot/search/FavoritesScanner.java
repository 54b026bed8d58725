package com.tools.screenshot.search;

import android.content.Context;

import com.tools.screenshot.R;

import java.io.File;

class FavoritesScanner implements Runnable
{
	final ImageSearcher searcher;
	private final Context context;
	
	/**
	 * @param context contact to use
	 */
	public FavoritesScanner(ImageSearcher parent, Context context)
	{
		this.searcher = parent;
		this.context = context;
	}
	
	/**
	 * scans for existing favorite-images. if images are found the dir is added to the result list
	 */
	@Override
	public void run()
	{
		// collectFavorites may also start a thread that deletes entries for missing files.
		File[] images = searcher.collectFavorites(context);
		
    	if(images != null && images.length > 0)
    	{
    		synchronized (searcher.lock) 
    		{
    			// Named with the localized favorites string instead of a path, and added under the
    			// same lock as directory entries.
    			String name = context.getString(R.string.favorites);    			
    			searcher.results.add(new ImageDirectory(name, images));
    		}
    	}
	}
}
