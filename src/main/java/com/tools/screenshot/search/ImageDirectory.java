package com.tools.screenshot.search;

import java.io.File;

/**
 * model class to structure results
 */
public class ImageDirectory
{
	private String name;
	private File[] images;
	
	/**
	 * @param dirName the directory name
	 * @param images the (absolute) image-paths within that folder
	 */
	public ImageDirectory(String dirName, File[] images)
	{
		// Every instance has a name and at least one image.
		if(dirName == null || dirName.isEmpty() || images == null || images.length == 0)
		{
			throw new IllegalArgumentException("dirName and/or images is empty");
		}
		
		name = dirName;
		this.images = images;
	}
	
	public String getName()
	{
		return name;
	}
	
	public File[] getImages()
	{
		// Returns the stored array, not a copy.
		return images;
	}
}
