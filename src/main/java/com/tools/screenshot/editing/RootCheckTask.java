/*
 * Runs the root-access check in the background. It then reads the stored root flag and reports it
 * to analytics as a custom dimension before notifying the listener with null.
 */
package com.tools.screenshot.editing;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.common.android.utils.AppPreferences;
import com.tools.screenshot.files.ActionCallback;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ScreenshotHelper;

public class RootCheckTask extends BaseTask
{
	private Activity activity;
	
	public RootCheckTask(Activity activity)
	{
		super(activity);
		
		this.activity = activity;
	}
	
	protected Void checkDeviceRoot(Void... v)
	{
		// No callback is passed. reportRootStatus reads the outcome from the PREF_IS_DEV_ROOTED
		// preference, not from this call.
		ScreenshotHelper.checkRootAccess(activity.getApplication(), (ActionCallback) null);    	
    	  	
    	return null;
	}
	
	protected void reportRootStatus(Void v)
	{
	    AppPreferences appPrefs = new AppPreferences(getContext());  
	    // A missing preference counts as not rooted.
	    boolean isRooted = appPrefs.getBoolean("PREF_IS_DEV_ROOTED", false);
	    
		// Rooted devices are sent under dimension index 1 with one label, and all others under
		// index 2 with a different label.
		AnalyticsHelper.getTracker(getContext()).send(new HitBuilders.ScreenViewBuilder()
		.setCustomDimension(isRooted ? 1 : 2, isRooted ? "Rooted Device Users" : "Non Rooted Devices Users").build());

		super.onPostExecute(v);
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return checkDeviceRoot();
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		reportRootStatus((Void) result);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
}
