/*
 * Renders a Throwable's stack trace to a String by printing it into a PrintWriter over a
 * StringWriter. If closing the writer throws, the error is printed and sent through
 * AnalyticsHelper.sendException, and the text is still returned.
 */
package com.tools.screenshot.files;

import android.content.Context;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {
    public static String getStackTrace(final Context context, final Throwable ex) {
        final StringWriter writer = new StringWriter();
        final PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        pw.close();
        final String stackTrace = writer.toString();

        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            AnalyticsHelper.sendException(context, e.toString(), false);
        }

        return stackTrace;
    }
}
