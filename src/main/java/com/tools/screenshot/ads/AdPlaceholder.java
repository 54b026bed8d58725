/*
 * Declares no fields or methods.
 */
package com.tools.screenshot.ads;

public class AdPlaceholder {
}
