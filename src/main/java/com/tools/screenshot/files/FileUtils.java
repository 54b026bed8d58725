package com.tools.screenshot.files;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tools.screenshot.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtils {
    public static final Comparator nameAscComparator = new FileNameAscComparator();
	public static final Comparator nameDescComparator = new FileNameDescComparator();
	public static final Comparator sizeAscComparator = new FileSizeAscComparator();
	public static final Comparator sizeDescComparator = new FileSizeDescComparator();
	public static final Comparator modifiedAscComparator = new FileModifiedAscComparator();
	public static final Comparator modifiedDescComparator = new FileModifiedDescComparator();
	
	/**
	 * Gets the directory for the application's files, creating it if necessary.
	 * @param context A reference to the application context.
     * @param subDirectory The title of the sub directory to create.
	 * @return A reference to the requested directory.
	 */
	public static File getDirectory(final Context context, final String subDirectory)
	{
		if (context == null)
		{
			throw new NullPointerException("context is null");
		}
		
		// An empty name is rejected with NullPointerException as well.
		if ((subDirectory == null) || (subDirectory.isEmpty()))
		{
			throw new NullPointerException("directory is required");
		}

		final File result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
				File.separatorChar + 
				StringUtils.stripWhitespace(context.getString(R.string.app_name)) + 
				File.separatorChar + 
				StringUtils.stripWhitespace(subDirectory));
		
		// The result of mkdirs is not checked, so the File is returned whether the directory was
		// created, already existed or could not be made.
		result.mkdirs();
		return result;
	}
	
	/**
	 * Gets the name of a file, without the path information.
	 * @param f A reference to the file whose name is to be returned.
	 * @return The file name.
	 */
	public static String getFileName(final File f)
	{
		if (f == null)
		{
			throw new NullPointerException("file is required");
		}
		
		final String path = f.getAbsolutePath();
		// Returns the text after the last separator, so for a path with no separator the whole
		// path is returned.
		return path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}
	
	public static void showDeleteDialog(final Context c, final File f, final FileOperationCallback callback)
	{
		// A null context or file shows no dialog and gives no callback.
		if ((c == null) || (f == null))
		{
			return;
		}
		
		new AlertDialog.Builder(c).
			setMessage(c.getString(R.string.delete) + "?").
			setPositiveButton(c.getString(android.R.string.ok), new DeleteConfirmListener(f, c, callback)).
			setNegativeButton(c.getString(android.R.string.cancel), null).
        create().show();	
	}
	
	/**
	 * Sorts a collection of File objects.
	 * @param files A list of File objects.
	 * @param comparer A reference to a Comparator object.
	 */
	public static void sortFiles(final List files, final Comparator comparer)
	{
		// Sorts in place; a null, empty or one-element list, or a null comparer, leaves the list
		// unchanged.
		if ((files == null) || (files.isEmpty()) || (files.size() == 1) || (comparer == null))
		{
			return;
		}
		
		Collections.sort(files, comparer);
	}
	
	/**
	 * Copies one file to another location.  Overwrites the destination file automatically.
	 * @param source A reference to the file to be copied.
	 * @param dest A reference to the destination file, must be in a writeable directory.
	 * @return True if successful, false otherwise.
	 */
	public static boolean copyFile(final File source, final File dest)
	{
		if (source == null)
		{
			throw new NullPointerException("source file is required");
		}
		
		if (dest == null)
		{
			throw new NullPointerException("dest is null");
		}
		
		if (!source.exists())
		{
			throw new IllegalArgumentException("source file does not exist");
		}
		
		boolean result = false;
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		
		try
		{
			// An existing destination is overwritten by the FileOutputStream below.
			if (!dest.exists())
			{
				dest.createNewFile();
			}
			
			inStream = new FileInputStream(source);
			outStream = new FileOutputStream(dest);
			final FileChannel inChannel = inStream.getChannel();
			final FileChannel outChannel = outStream.getChannel();
			final long size = inChannel.size();
			
			// Succeeds only when one transferTo call moves exactly the source size.
			result = (size == inChannel.transferTo(0, size, outChannel));
		}
		catch (Exception ex)
		{
			// I/O failures are logged and give false instead of throwing.
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (inStream != null)
				{
					inStream.close();
				}
				
				if (outStream != null)
				{
					outStream.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Gets a File object for a generated screenshot file name inside the application directory.
	 * @param ctx A reference to the application context.
     * @param pathName The name of the directory, without the full file path.
     * @return A File object.
	 */
	public static File getAppDirectory(final Context ctx, final String pathName)
	{
		// Creates the directory, but not the file itself.
		return new File(getDirectory(ctx, pathName), ScreenshotHelper.generateFileName(ctx));
	}
	
	/**
	 * Formats and returns the size of a File object as a human readable string.
	 * @param f A reference to the file object to format.
	 * @return A size string such as 'x MB'.
	 */
	public static String formatSize(final File f) 
	{
		if (f == null)
		{
			throw new NullPointerException("file is required");
		}
		
		// Dividing by 1024 until the value reaches 0 counts the units and truncates, e.g. 1500
		// bytes gives "1 KB", 2047 gives "1 KB" and 500 gives "500 bytes".
		long size = f.length(), lastSize = size;
		int iterations = 0;
		
		while (true)
		{
			size /= 1024;
			
			if (size == 0)
			{
				break;
			}
			
			iterations++;
			lastSize = size;
		}
		
		String result = "" + lastSize + " ";
		
		switch (iterations) // count the iterations to determine the text identifier for the size
		{ 
			case 0: 
			{ 
				result += "bytes"; 
				break; 
			} 
			
			case 1: 
			{ 
				result += "KB"; 
				break; 
			}
			
			case 2: 
			{ 
				result += "MB"; 
				break; 
			}
			
			case 3: 
			{ 
				result += "GB"; 
				break;
			}
			
			case 4: 
			{ 
				result += "TB"; 
				break; 
			}
		}
		
		return result;
	}
	
	public static void showRenameDialog(final Context c, final File f, final FileOperationCallback callback)
	{
		if ((c == null) || (f == null))
		{
			return;
		}
		
		final EditText input = new EditText(c);
		input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		input.setPadding(50, 50, 50, 50);
		// The field is prefilled with the name up to its first dot, or the whole name when it has
		// none; RenameConfirmListener adds the rest back.
		final String sourceName = f.getName();
		final int firstDot = sourceName.indexOf('.');
		final int extensionStart = firstDot < 0 ? sourceName.length() : firstDot;
		input.setText(sourceName.substring(0, extensionStart));
		
		new AlertDialog.Builder(c).
			setTitle(c.getString(R.string.rename)).
			setView(input).
			setPositiveButton(c.getString(android.R.string.ok), new RenameConfirmListener(input, f, sourceName, extensionStart, c, callback)).
			setNegativeButton(c.getString(android.R.string.cancel), null).
        create().show();	
	}
	
	/**
	 * Gets the extension of the file.
	 * @param f A reference to the file whose extension is to be returned.
	 * @return String containing the file extension, or null if the file does not have an extension or one cannot be found.
	 */
	public static String getExtension(final File f)
	{
		if (f == null)
		{
			throw new NullPointerException("file is required");
		}
		
		String result = null;
		final String name = f.getName();
		
		if ((name != null) && (!name.isEmpty()))
		{
			// Takes everything after the first dot, so "a.b.png" yields "b.png" and "shot" yields
			// null.
			final int l = name.indexOf('.');
			
			if (l != -1)
			{
				result = name.substring(l + 1);
			}
		}
		
		return result;
	}
}
