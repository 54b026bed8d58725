/*
 * Writes a bitmap to a file path in the background and tells the user by toast whether the save
 * worked. The path comes as the first execute argument and is kept in a field so the success toast
 * can show it.
 */
package com.tools.screenshot.editing;

import android.content.Context;
import android.graphics.Bitmap;

import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ImageUtils;
import com.tools.screenshot.files.ToastUtils;

public class SaveImageTask extends BaseTask
{
	private Bitmap bitmap;
	private String fileName;
	
	public SaveImageTask(Context context, Bitmap bitmap)
	{
		super(context);
		
		this.bitmap = bitmap;
	}
	
	protected Boolean saveImage(String... fileNames)
	{
		boolean result = false;
		fileName = fileNames[0];
		
		// A null or empty name returns false without trying to save, which leads to the failure
		// toast.
		if(fileName == null || fileName.isEmpty())
			return result;
		
  		try 
  		{
  			ImageUtils.saveBitmap(bitmap, fileName);
  			result = true;
  		}
  		catch(Exception e)
  		{
  			e.printStackTrace();
  			AnalyticsHelper.sendException(getContext(), "saveImage failed with: " + e.toString(), true);	
  			result = false;
  		}  
  		
  		return result;
	}
	
	protected void showSaveResult(Boolean success)
	{
		// This dismisses the dialog and notifies the listener before the toast appears.
		super.onPostExecute(success);
		
		//inform the user about the result
      	if(success)
      	{
      		ToastUtils.showInfo(getContext(), getContext().getString(R.string.saved_successfully) + "\n" + fileName);
      	}
      	else
      	{
      		ToastUtils.showError(getContext(), getContext().getString(R.string.failed_to_save));
      	}
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return saveImage((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		showSaveResult((Boolean) result);
	}
}
