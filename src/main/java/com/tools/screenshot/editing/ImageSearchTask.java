/*
 * Scans external storage for folders with images, plus favorites, in the background and delivers
 * the list of ImageDirectory results. When the screenshot service was enabled at construction,
 * onPreExecute switches it off before the scan. handleSearchResult switches it back on before
 * delivery.
 */
package com.tools.screenshot.editing;

import android.app.Activity;
import android.os.Environment;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.search.ImageSearcher;

import java.io.File;
import java.util.LinkedList;

public class ImageSearchTask extends BaseTask
{
	private boolean serviceEnabled;
	
	public ImageSearchTask(Activity activity)
	{
		super(activity);
		
		// The preference is read once here, so changing it while the task runs does not change
		// which toggles happen.
		this.serviceEnabled = new AppPreferences(activity).getBoolean("PREF_SERVICE_ENABLED", false);
	}
	
	protected LinkedList searchDirectories(Void... params)
	{
		LinkedList results = null;
		
  		try
  		{
  			File root = Environment.getExternalStorageDirectory();
  	  		ImageSearcher imageSearcher = new ImageSearcher(getContext(), root);
  	  		results = imageSearcher.search(getContext(), true); 
  		}
  		catch(Exception e)
  		{
  			e.printStackTrace();
  			AnalyticsHelper.sendException(getContext(), "imageSearcher.getDirectoriesWithImages failed, error = " + e.toString(), true);	
  		}
  		
  		// The result is null when the search threw, and the listener then receives null.
  		return results;
	}
	
	protected void handleSearchResult(LinkedList result)
	{
		//reenable service
		if(serviceEnabled)
			ScreenshotHelper.toggleService(getContext(), true, false, false, null);
		
        super.onPostExecute(result);
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return searchDirectories();
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		handleSearchResult((LinkedList) result);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		//disable service for search
		if(serviceEnabled)
			ScreenshotHelper.toggleService(getContext(), false, false, false, null);
	}
}
