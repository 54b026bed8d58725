/*
 * Base for the background tasks here. It shows a please-wait dialog while a task runs and hands
 * the result to an optional listener on the UI thread. AsyncTask calls onPreExecute to show the
 * dialog, then the subclass's doInBackground, then onPostExecute or onCancelled, both of which
 * dismiss it. Subclasses override onPostExecute to cast the result and then call this class's
 * onPostExecute, so dismissal and delivery happen in one place.
 */
package com.tools.screenshot.editing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tools.screenshot.R;
import com.tools.screenshot.files.AnalyticsHelper;

public abstract class BaseTask extends AsyncTask 
{
	private ProgressDialog progressDialog;
	
	private TaskListener listener;
	
	private Context context;
	
	public BaseTask(Context context)
	{
		super();
		
		this.context = context;
		
		// The dialog is built here rather than in onPreExecute so that setCancelable can configure
		// it before execute is called.
		this.progressDialog = new ProgressDialog(context); 	
      	this.progressDialog.setMessage(context.getString(R.string.please_wait) + "...");
	}

	/**
	 * starts the progress display
	 */
	private void showProgress()
	{
		// The dialog is rebuilt when dismissProgress has already dropped the reference.
		if(progressDialog == null)
		{
			progressDialog = new ProgressDialog(context);
      	
			progressDialog.setMessage(context.getString(R.string.please_wait) + "...");
		}
      	
		if(!progressDialog.isShowing())
		{
			 progressDialog.show();
		}
	}
	
	/**
	 * stops the progress display
	 */
	private void dismissProgress()
	{
		try
		{
			if(progressDialog != null)
	    	{
				if(progressDialog.isShowing())
		    	{
		    		progressDialog.dismiss();
		    	}
				
				// The reference is cleared so that a later showProgress builds a fresh dialog
				// instead of reusing the dismissed one.
				progressDialog = null;
	    	}
		}
		catch(Exception ex)
		{
			AnalyticsHelper.sendException(context, "dismissing dialog failed: " + ex.toString(), true);	
		}
	}
	
	/**
	 * @return kept context
	 */
	protected Context getContext()
	{
		return context;
	}
	
	/**
	 * sets the task listener
	 * @param taskListener
	 */
	public void setListener(TaskListener taskListener)
	{
		listener = taskListener;
	}
	
	/**
	 * enables/disables dialog canceling
	 * @param useable
	 */
	public void setCancelable(boolean useable)
	{
		progressDialog.setCancelable(useable);
	}
	
	/**
	 * handles canceling
	 */
	@Override
	protected void onCancelled() 
	{
		dismissProgress();
		
		super.onCancelled();
	}
	
	/**
	 * delivers result
	 * override for type distinction
	 */
	@Override
	protected void onPostExecute(Object result) 
	{
		dismissProgress();
		
		if(listener != null)
			listener.onResult(result);
	}
	
	/**
	 * handles pre-execution
	 */
	@Override
	protected void onPreExecute() 
	{
		showProgress();
	}
}
