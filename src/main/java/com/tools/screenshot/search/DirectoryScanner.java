package com.tools.screenshot.search;

import com.tools.screenshot.R;

import java.io.File;

/**
 * Scans one directory and adds it with its matching files to the shared results, if any match.
 * Subfolders get their own scanners.
 */
class DirectoryScanner implements Runnable
{
	final ImageSearcher searcher;
	private final File directory;
	
	/**
	 * @param directory the directory to scan for images
	 */
	public DirectoryScanner(ImageSearcher parent, File directory)
	{
		this.searcher = parent;
		this.directory = directory;
	}
	
	
	/**
	 * collects images of the supported formats out of a provided directory
	 * @param path the directory to scan for images
	 * @return array of files or null if the path is no directory
	 */
	private File[] listImageFiles(File path)
	{
		File[] results = null;
		
		if(path == null || !path.isDirectory())
			return results;
		
		//filter images out of the current folder
		//getting all supported formats from the image_formats resource array
		String[] supportedFormats = searcher.context.getResources().getStringArray(R.array.image_formats);
    	
		// Only direct children are listed; formats are matched by path suffix.
		results = path.listFiles(new ImageFileFilter(this, supportedFormats));					
    	
		return results;
	}
	
	/**
	 * scans for images in the current path. if images are found the dir is added to the result list
	 */
	@Override
	public void run()
	{
		File[] results = listImageFiles(directory);		
		
    	if(results != null && results.length > 0)
    	{
    		// results is a plain LinkedList shared by pool threads, so every add must hold
    		// searcher.lock.
    		synchronized (searcher.lock) 
    		{
    			searcher.results.add(new ImageDirectory(directory.getAbsolutePath(), results));
    		}
    	}
    	
	}
}
