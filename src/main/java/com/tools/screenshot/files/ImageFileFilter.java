/*
 * FilenameFilter that accepts a name when it ends with any suffix listed in the image_formats
 * string array resource, lowercasing both in the default locale before comparing.
 */
package com.tools.screenshot.files;

import android.content.Context;

import com.tools.screenshot.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public class ImageFileFilter implements FilenameFilter {
	private Context context;
	
	public ImageFileFilter(final Context context)
	{
		this.context = context;
	}

	@Override
	public boolean accept(File dir, String filename) {
		boolean result = false;
		
		// The array is read from resources again on every accept call, and the loop stops at the
		// first suffix that matches.
		for (String ext : context.getResources().getStringArray(R.array.image_formats))
		{
			if (filename.toLowerCase(Locale.getDefault()).endsWith(ext.toLowerCase(Locale.getDefault())))
			{
				result = true;
				break;
			}
        }
		
		return result;
	}
}
