package com.tools.screenshot.activities;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The script interface "AndroidPrintDialog": the print page reads the document from the launch
 * intent (data, type and "title" extra) and posts a message when it closes.
 */
class PrintDialogHolder {
    final PrintDialogActivity activity;

    PrintDialogHolder(PrintDialogActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getType() {
        return activity.launchIntent.getType();
    }

    @JavascriptInterface
    public String getTitle() {
        return activity.launchIntent.getStringExtra("title");
    }

    /**
     * The file's bytes in base64; empty when it cannot be read.
     */
    @JavascriptInterface
    public String getContent() {
        try (InputStream in = activity.getContentResolver().openInputStream(activity.launchIntent.getData())) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getEncoding() {
        return "base64";
    }

    @JavascriptInterface
    public void onPostMessage(String message) {
        if (message != null && message.startsWith("cp-dialog-on-close")) {
            activity.runOnUiThread(activity::finish);
        }
    }
}
