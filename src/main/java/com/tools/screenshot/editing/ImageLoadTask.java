/*
 * Looks up the favorite status for a batch of image paths off the UI thread. It delivers the list
 * only when the list holds one entry per path. loadImages keeps the paths in a field so that
 * verifyResults can compare the counts later on the UI thread.
 */
package com.tools.screenshot.editing;

import android.app.Activity;

import com.tools.screenshot.database.FavoritesDatabase;

import java.util.List;

public class ImageLoadTask extends BaseTask
{
	private String[] imagePaths;
	
	public ImageLoadTask(Activity activity)
	{
		super(activity);
	}
	
	protected List loadImages(String[]... paths)
	{
		imagePaths = paths[0];
		
		if(imagePaths == null || imagePaths.length == 0)
			throw new IllegalArgumentException("imagepaths are missing");	
		
		FavoritesDatabase db = new FavoritesDatabase(getContext());
		return db.getFavoriteStatus(imagePaths);	
	}
	
	protected void verifyResults(List favorites)
	{
		//ensure the result is available
		if(favorites == null || favorites.isEmpty())
			throw new RuntimeException("got empty result for: " + imagePaths.toString());	
		
		//ensure the result matches expectations
		int resultCount = favorites.size();
		// Both checks throw on the UI thread before super.onPostExecute is reached, so the dialog
		// stays up and the listener is not called.
		if(imagePaths.length != resultCount)
			throw new RuntimeException("got result count mismatch for: " + imagePaths.toString());
		
        super.onPostExecute(favorites);
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return loadImages((String[][]) params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		verifyResults((List) result);
	}
}
