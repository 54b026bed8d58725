package com.tools.screenshot.files;

import android.util.DisplayMetrics;

import com.squareup.picasso.Transformation;

public class BitmapScalerFactory {
	/**
	 * Creates a bitmap scaler that can be used to resize images based on 
	 * the user's screen resolution.
	 * @param displayWidth The width of the user's screen in pixels.
	 * @param displayHeight The height of the user's screen in pixels.
	 * @param key A unique key identifying the scaler.
	 * @return A unique bitmap scaler interface.
	 */
	private static Transformation createScaler(final int displayWidth,
			final int displayHeight, final String key)
	{
		// Rejects non-positive display sizes before building a scaler.
		if ((displayHeight <= 0) || (displayWidth <= 0))
		{
			throw new IllegalArgumentException("display width or height cannot be <= 0");
		}
		
		if ((key == null) || (key.isEmpty()))
		{
			throw new IllegalArgumentException("key is required");
		}
		
		// Height goes before width to match KeyedBitmapScaler's parameter order.
		return new KeyedBitmapScaler(displayHeight, displayWidth, key);
	}
	
	public static Transformation createScaler(final DisplayMetrics dm, final String key)
	{
		// A null argument throws NullPointerException; an empty key throws
		// IllegalArgumentException.
		if ((dm == null) || (key == null))
		{
			throw new NullPointerException("null args specified");
		}
		
		if (key.isEmpty())
		{
			throw new IllegalArgumentException("key cannot be empty");
		}
		
		return createScaler(dm.widthPixels, dm.heightPixels, key);
	}
}
