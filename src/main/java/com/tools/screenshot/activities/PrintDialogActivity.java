/*
 * Loads a print dialog page in a WebView with JavaScript enabled. The page sees a
 * PrintDialogHolder as AndroidPrintDialog, and its navigation goes through PrintWebViewClient. A
 * later activity result with a URL in SCAN_RESULT replaces the page, but only when that URL is
 * https on the same host as PRINT_DIALOG_URL.
 */
package com.tools.screenshot.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tools.screenshot.R;

public class PrintDialogActivity extends android.support.v7.app.AppCompatActivity {

    private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";

    private WebView webView;
    Intent launchIntent;

    private static boolean isPrintDialogHost(final String url) {
        if (url == null) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        final String host = Uri.parse(PRINT_DIALOG_URL).getHost();
        // Both comparisons ignore case. An http URL on the same host, or an https URL on another
        // host, returns false. A null host from the parsed input also gives false.
        return "https".equalsIgnoreCase(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost());
    }

    // Loads the cloud print URL returned in the SCAN_RESULT extra.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 65743 with RESULT_OK and a non-null intent is handled; every other
        // result is ignored.
        if (requestCode == 65743 && resultCode == Activity.RESULT_OK && intent != null) {
            final String scanResult = intent.getStringExtra("SCAN_RESULT");
            if (isPrintDialogHost(scanResult)) {
                webView.loadUrl(scanResult);
            }
        }
    }

    // Android Activity Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_print);
        webView = (WebView) findViewById(R.id.webview);
        launchIntent = getIntent();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintWebViewClient(this));
        // Added before loadUrl so the interface is already present when the first page loads.
        webView.addJavascriptInterface(new PrintDialogHolder(this), "AndroidPrintDialog");
        webView.loadUrl(PRINT_DIALOG_URL);
    }
}
