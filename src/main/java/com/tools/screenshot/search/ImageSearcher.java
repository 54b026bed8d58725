package com.tools.screenshot.search;

import android.content.Context;

import com.tools.screenshot.database.FavoritesDatabase;
import com.tools.screenshot.files.AnalyticsHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Collects directories under the root that contain images, optionally plus favorites. Each
 * directory is scanned by its own executor task. search shuts the executor down, so an instance
 * can search only once.
 */
public class ImageSearcher
{
	private final File rootDirectory;
	LinkedList results; //a list of ImageDirectory items
	
	final Context context;
	
	/**
	 * Guards results, which pool threads add to concurrently.
	 */
	final Object lock; //thread synchronisation item, allows make the result-adding thread-safe
	
	private ExecutorService executor;
	
	/**
	 * @param ctx the context to use
	 * @param root the root-directory to start the search
	 */
	public ImageSearcher(Context ctx, File root)
	{
		context = ctx;
		rootDirectory = root;
		
		lock = new Object();
		
		results = new LinkedList();
		// A cached pool starts a new thread whenever no idle one exists, so the thread count is
		// unbounded.
		executor = Executors.newCachedThreadPool();
	}
	
	/**
	 * collects favorite images by reading them from the database, then filtering
	 * non-existing items
	 * @param context the context to use
	 * @return array with images from the database, or null in case no entries are contained
	 */
	File[] collectFavorites(Context context)
	{
		File[] result = null;
		
		FavoritesDatabase db = new FavoritesDatabase(context);
		
		//prepare and return favorites (filtered for existing files)
		String[] paths = db.getAllPaths();
		
  		if(paths != null && paths.length != 0)
  		{
  			List images = new ArrayList();
  			List pathsToDelete = new ArrayList();
  			
  			//filter obsolete path-entries
  			for(int i = 0; i < paths.length; i++)
  			{
  				String path = paths[i];
  				
  				// Empty paths are neither kept nor deleted.
  				if(path != null && !path.isEmpty())
  				{
  					File image = new File(path);
  	  				if(image.exists())
  	  				{
  	  					images.add(image);
  	  				}
  	  				else
  	  				{
  	  					pathsToDelete.add(path);
  	  				}
  				}
  			}
  			
  			//delete invalid result-paths from the database
  			if(pathsToDelete != null && !pathsToDelete.isEmpty())
  			{
  				// Stale entries are deleted on a separate thread that search does not wait for.
  				new ImageSearchThread(this, db, pathsToDelete).start();
  			}
  			
  			if(images != null && !images.isEmpty())
  			{
  				result = (File[]) images.toArray(new File[images.size()]);
  			}
  		}   
  		
		return result;
	}
	
	/**
	 * lists the entries of the given directory that are searched further
	 * @param directory the directory to list
	 * @return array with files or null if the given file is no directory
	 */
	private File[] listImages(File directory)
	{
		File[] result = null;
		
		if(directory != null && directory.isDirectory())
		{	
			result = directory.listFiles(
					new FileFilter() 
					{
						public boolean accept(File file) 
						{		
				      		// Hidden files and folders are skipped, so hidden folders are never
				      		// descended into.
				      		return !file.isHidden();
						}
				    }
			);
		};
		
		return result;
	}
	
	/**
	 * scans for images in the given directory(with subfolders). a DirectoryScanner
	 * is run for each directory.
	 * @param directory
	 */
	private void scanDirectory(File directory)
	{
		if(directory != null && directory.isDirectory())
		{	
			// Each directory is queued before its children are listed, so scanning overlaps with
			// the walk. Recursion depth equals folder nesting depth.
			DirectoryScanner task = new DirectoryScanner(this, directory);
			executor.execute(task);
			
			File[] files = listImages(directory);	
			
			if(files != null && files.length > 0)
			{
				for(File file : files)
					scanDirectory(file);
			}
		}
	}
	
	/**
	 * searches for images within the rootdirectory/filesystem
	 * @param context the context to use
	 * @param withFavorites whether favorites should be shown as well
	 * @return a list with directories
	 */
	public LinkedList search(Context context, boolean withFavorites)
	{
	    if(context == null)
	    	return null;
	  
	    // The tree walk runs on the caller's thread; only the per-directory scans run in the pool.
	    scanDirectory(rootDirectory);
	    
	    if(withFavorites)
		{
			FavoritesScanner task = new FavoritesScanner(this, context);
			executor.execute(task);
		}
	    
		// Called after all tasks are queued. The executor accepts no further tasks.
		executor.shutdown();
		
		try 
		{
			// Waits at most 30 minutes. On timeout or interrupt, a copy of whatever has been added
			// so far is returned. Order follows task completion, not folder order.
			executor.awaitTermination(30, TimeUnit.MINUTES);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
			AnalyticsHelper.sendException(context, "awaitTermination failed with error: " + e.toString(), true);			
			Thread.currentThread().interrupt();
		}
		
		synchronized (lock)
		{
			return new LinkedList(results);
		}
	}
}
