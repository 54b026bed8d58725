package com.tools.screenshot.search;

import java.io.File;
import java.io.FileFilter;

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
			String path = file.getAbsolutePath();
			
			for(String format : formats)
			{
				// endsWith is case-sensitive, so a format matches only paths ending in exactly
				// that text.
				if (path.endsWith(format))
				{
					accept = true;
					break;
				}
			}
		}
		
		return accept;
	}
}
