/*
 * Receives a finished task's result from BaseTask on the UI thread.
 */
package com.tools.screenshot.editing;

public interface TaskListener<T>
{
	void onResult(T result);
}
