/*
 * Opens a URL through an app chooser that wraps an ACTION_VIEW intent built from the parsed URL
 * string.
 */
package com.tools.screenshot.files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
	private static Intent createViewIntent(final String url)
	{
		// The result stays null for a null or empty URL instead of becoming an intent.
		Intent result = null;
		
		if ((url != null) && (!url.isEmpty()))
		{
			result = new Intent(Intent.ACTION_VIEW);
			result.setData(Uri.parse(url));
		}
		
		return result;
	}
	
	public static void openUrlChooser(final Context ctx, final String url, final String text)
	{
		ctx.startActivity(Intent.createChooser(createViewIntent(url), text));
	}
}
