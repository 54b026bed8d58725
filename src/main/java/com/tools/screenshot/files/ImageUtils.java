package com.tools.screenshot.files;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.PrintDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageUtils {
	/**
	 * Gets the size of an image as a string in the format <width> x <height>
	 * @param f A reference to the file on the file system.
	 * @return A string containing the dimensions of the image.
	 */
	public static String getImageDimensions(final File f)
	{
		if (f == null)
		{
			throw new IllegalArgumentException("imageFile is required");
		}
		
		final BitmapFactory.Options bo = new BitmapFactory.Options();
		// Reads only the image bounds without allocating pixels; an undecodable file yields "-1 x
		// -1".
		bo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), bo);
		
		return bo.outWidth + " x " + bo.outHeight;
	}
	
	/**
	 * Launches an external image editor to edit the image file.
	 * @param act A reference to the Activity that is starting the editor
	 * @param imageFile A reference to a file object that specifies the image to open in the external editor
	 * @param requestCode The request code to use for activity callbacks.
	 */
	public static void editImage(final Activity act, final File imageFile, final int requestCode)
	{
		if (act == null)
		{
			throw new IllegalArgumentException("act is required");
		}
		
		if (imageFile == null)
		{
			throw new IllegalArgumentException("imageFile is required");
		}
		
		Intent editIntent = new Intent(Intent.ACTION_EDIT);
		editIntent.setDataAndType(Uri.fromFile(imageFile), "image/*");
		// Lets the chosen editor read the file URI.
		editIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		try
		{
			// A null chooser title uses the platform default.
			act.startActivityForResult(Intent.createChooser(editIntent, null), requestCode);
		}
		catch (ActivityNotFoundException e)
		{
			// With no matching app, the exception text is shown instead of crashing.
			Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void printImage(final Context c, final File f)
	{
		if (c == null)
		{
			throw new IllegalArgumentException("context is required");
		}
		
		if (f == null)
		{
			throw new IllegalArgumentException("imageFile is required");
		}
		
		final Intent i = new Intent(c, PrintDialogActivity.class);
		i.setDataAndType(Uri.fromFile(f), "image/*");
		// The print screen receives the bare file name as its "title" extra.
		i.putExtra("title", FileUtils.getFileName(f));
		c.startActivity(i);
	}
	
	public static void shareImages(final Context c, final ArrayList uriList)
	{
		// A null or empty list does nothing.
		if ((uriList == null) || (uriList.isEmpty()))
		{
			return;
		}
		
		final Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
		share.putExtra(Intent.EXTRA_SUBJECT, c.getString(R.string.share));
		share.setType("image/*");
		share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
		c.startActivity(Intent.createChooser(share, c.getString(R.string.share)));
	}
	
	public static void saveBitmap(final Bitmap bitmap, final String savePath) throws IOException 
	{
		if (bitmap == null)
		{
			throw new IllegalArgumentException("bitmap is required");
		}
		
		if ((savePath == null) || (savePath.isEmpty()))
		{
			throw new IllegalArgumentException("savePath is required");
		}
		
		FileOutputStream fos = null;
		
		try
		{
			fos = new FileOutputStream(new File(savePath));
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		finally
		{
			// The stream is closed even when compress throws, and an existing file at savePath is
			// overwritten.
			if (fos != null) fos.close();
		}
	}
	
	/**
	 * Shares an individual image.
	 * @param act A reference to the Activity created the share options.
	 * @param imageFile A reference to the File object that is to be shared.
	 * @param requestCode The request code to use for callback messages.
	 */
	public static void shareImage(final Activity act, final File imageFile, final int requestCode)
	{
		if (act == null)
		{
			throw new IllegalArgumentException("act is required");
		}
		
		if (imageFile == null)
		{
			throw new IllegalArgumentException("imageFile is required");
		}
		

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
		
		try
		{
			act.startActivityForResult(Intent.createChooser(share, null), requestCode);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void setAsWallpaper(final Activity act, final File imageFile, final int requestCode)
	{
		if (act == null)
		{
			throw new IllegalArgumentException("act is required");
		}
		
		if (imageFile == null)
		{
			throw new IllegalArgumentException("imageFile is required");
		}
		
		final Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
		setAs.setDataAndType(Uri.fromFile(imageFile), "image/*");
		act.startActivityForResult(Intent.createChooser(setAs, act.getString(R.string.set_as)), requestCode);
	}
}
