/*
 * Runs one image effect on a bitmap in the background and passes the new bitmap to the listener.
 * The caller supplies an ItemInfo whose name picks the effect by matching a localized string
 * resource. Its url, icon or tags fields carry the parameters. doInBackground forwards to
 * applyEffect, and onPostExecute casts the result and goes through deliverResult to the base
 * delivery, which dismisses the dialog first.
 */
package com.tools.screenshot.editing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.ItemInfo;
import com.tools.screenshot.files.AnalyticsHelper;

import image.effects.filters.core.ImageEffects;

public class EffectTask extends BaseTask
{
	private Bitmap bitmap;
	
	/**
	 * A null or recycled bitmap is rejected here, both as NullPointerException, so the failure
	 * shows at construction and not inside the effect library.
	 */
	public EffectTask(Activity activity, Bitmap bitmap)
	{
		super(activity);
		
		if(bitmap == null)
			throw new NullPointerException("bitmap is required");
		if(bitmap.isRecycled())
			throw new NullPointerException("bitmap is already recycled");
		
		this.bitmap = bitmap;
	}
	
	/**
	 * maps the color name to color index
	 * @param colorName red, green or blue
	 * @return 1, 2 or 3 for red, green or blue, 0 otherwise
	 */
	int colorIndex(String colorName)
	{
		// Null, empty and unmatched names all give 0. The match is against the localized strings,
		// so it is exact and case-sensitive.
		int result = 0;
		
		if(colorName == null || colorName.isEmpty())
			return result;
		
		if(colorName.equals(getContext().getString(R.string.red)))
			result = 1;
		else if(colorName.equals(getContext().getString(R.string.green)))
			result = 2;
		else if(colorName.equals(getContext().getString(R.string.blue)))
			result = 3;
		
		return result;
	}
	
	/**
	 * applies the effect to the image
	 * @param params the effect to apply
	 * @return the generated bitmap
	 */
	protected Bitmap applyEffect(ItemInfo... params)
	{
		Bitmap result = null;
		
		Context context = getContext();
	
		try 
        {        
			// Only params[0] is read. Most effects take one integer parsed from getUrl(); for
			// example, a url of "40" for brightness gives brightness(bitmap, 40).
			if(params[0].getName().equals(context.getString(R.string.effect_boost)))
			{
				// Boost reads the icon field as a color name, so an icon equal to the red string
				// and a url of "20" give boost(bitmap, 1, 20).
				result = ImageEffects.boost(bitmap, colorIndex(params[0].getIcon()), Integer.parseInt(params[0].getUrl()));
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_brightness)))
			{
				result = ImageEffects.brightness(bitmap, Integer.parseInt(params[0].getUrl()));
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_color_depth)))
			{
				result = ImageEffects.colorDepth(bitmap, Integer.parseInt(params[0].getUrl()));
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_contrast)))
			{
				// Contrast, hue and rotate parse an integer and then widen it, so a url such as
				// "1.5" fails to parse and ends in the catch below.
				result = ImageEffects.contrast(bitmap, (double) Integer.parseInt(params[0].getUrl()));
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_gamma)))
			{
				// Gamma reads three integers from tags in red, green, blue order. Fewer than three
				// tags throws, which the catch below reports.
				String[] tags = params[0].getTags();
				int red = Integer.parseInt(tags[0]);
				int green = Integer.parseInt(tags[1]);
				int blue = Integer.parseInt(tags[2]);

				
				result = ImageEffects.gamma(bitmap, red, green, blue);
			}
			else if(params[0].getName().equals(context.getString(R.string.effect_hue)))
			{
				result = ImageEffects.hue(bitmap, (float) Integer.parseInt(params[0].getUrl()));
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_invert)))
			{
				result = ImageEffects.invert(bitmap);
			}
			else if(params[0].getName().equals(context.getString(R.string.effect_rotate)))
			{
				result = ImageEffects.rotate(bitmap, (float) Integer.parseInt(params[0].getUrl()));
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_saturation)))
			{
				result = ImageEffects.saturation(bitmap, Integer.parseInt(params[0].getUrl()));
			}
			else if(params[0].getName().equals(context.getString(R.string.effect_emboss)))
			{
				result = ImageEffects.emboss(bitmap);
				
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_gaussian)))
			{
				result = ImageEffects.gaussianBlur(bitmap);
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_grayscale)))
			{
				result = ImageEffects.grayscale(bitmap);
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_noise)))
			{
				result = ImageEffects.noise(bitmap);
			}	
			else if(params[0].getName().equals(context.getString(R.string.effect_sepia)))
			{
				result = ImageEffects.sepia(bitmap);
			}
			else if(params[0].getName().equals(context.getString(R.string.effect_sharpen)))
			{
				result = ImageEffects.sharpen(bitmap);
			} 
			else if(params[0].getName().equals(context.getString(R.string.effect_sketch)))
			{
				result = ImageEffects.sketch(bitmap);
			}
			else if(params[0].getName().equals(context.getString(R.string.effect_vignette)))
			{
				result = ImageEffects.vignette(bitmap);
			}       	
        }	
		catch(Exception e)
		{
			// Parse and effect errors are reported here, and the method returns null. A name that
			// matches no effect also returns null, but without a report.
			AnalyticsHelper.sendException(context, "applying " + params[0].getName() + " effect failed:\n" + e.toString(), false);	
		}
		
		return result;
	}
	
	/**
	 * delivers result to task-listener
	 * @param result the created bitmap
	 */
	protected void deliverResult(Bitmap result)
	{
		// This reaches BaseTask.onPostExecute, which dismisses the dialog and passes the bitmap,
		// possibly null, to the listener.
		super.onPostExecute(result);
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return applyEffect((ItemInfo[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((Bitmap) result);
	}
	
	/**
	 * prepares the task
	 */
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();	
	}
}
