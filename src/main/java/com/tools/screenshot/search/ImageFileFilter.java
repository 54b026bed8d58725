/*
 * Accepts non-hidden files whose absolute path ends with one of the given format strings.
 */
package com.tools.screenshot.search;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class ImageFileFilter implements FileFilter
{
	final DirectoryScanner scanner;
	final String[] formats;
	
	ImageFileFilter(DirectoryScanner parent, String[] imageFormats)
	{
		scanner = parent;
		formats = imageFormats;
	}
	
	@Override
	public boolean accept(File file) 
	{	
		boolean accept = false;
		
		if (!file.isHidden())
		{
			// The test is a plain suffix match on the whole path, so whether a dot is required
			// depends on how the format strings are written.
			String path = file.getAbsolutePath();
			
			for(String format : formats)
			{
				// compared case-insensitively, so IMG_0001.JPG matches jpg
				if (path.toLowerCase(Locale.getDefault()).endsWith(format.toLowerCase(Locale.getDefault())))
				{
					accept = true;
					break;
				}
			}
		}
		
		return accept;
	}
}
