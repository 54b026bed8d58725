/*
 * Removes every run of whitespace from a string, while null and empty strings pass through
 * unchanged.
 */
package com.tools.screenshot.files;

public class StringUtils {
	public static String stripWhitespace(final String s) 
	{
		return ((s == null) || (s.isEmpty()) ? s : s.replaceAll("\\s+", ""));
	}
}
