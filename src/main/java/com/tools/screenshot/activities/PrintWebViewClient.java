package com.tools.screenshot.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the image to the cloud print page once it has loaded, and opens the QR scanner that the
 * page links to; the scan comes back to PrintDialogActivity.onActivityResult (request 65743).
 */
class PrintWebViewClient extends WebViewClient {
    private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";
    private static final String ZXING_URL = "http://zxing.appspot.com";

    final PrintDialogActivity activity;

    PrintWebViewClient(PrintDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(ZXING_URL)) {
            final Intent scan = new Intent("com.google.zxing.client.android.SCAN");
            scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
            try {
                activity.startActivityForResult(scan, 65743);
                return true;
            } catch (ActivityNotFoundException e) {
                // No scanner installed: the page loads the link itself.
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PRINT_DIALOG_URL.equals(url)) {
            view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
                    + "window.AndroidPrintDialog.getType(),window.AndroidPrintDialog.getTitle(),"
                    + "window.AndroidPrintDialog.getContent(),window.AndroidPrintDialog.getEncoding()))");
            view.loadUrl("javascript:window.addEventListener('message',"
                    + "function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
        }
    }
}
