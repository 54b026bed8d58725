/*
 * Opens PrintDialogActivity from the image screen's print item for a small file and checks how it
 * works with its web page. It loads the print page with JavaScript on and exposes the file's type,
 * name, base64 encoding and content through the AndroidPrintDialog interface. Once the page has
 * loaded it hooks the page's close message. It takes scanner results only for the print page's own
 * https address.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.tools.screenshot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrintDialogActivityTest {

    /**
     * The print page address; every load check compares lastUrl with it.
     */
    private static final String PAGE = "https://www.google.com/cloudprint/dialog.html";

    private byte[] bytes;
    private PrintDialogActivity activity;
    private WebView webView;
    private PrintDialogHolder page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The space in the name must come back unchanged as the title.
        File image = new File(Environment.getExternalStorageDirectory(), "print me.png");
        // The content check compares against these exact bytes encoded with Base64.DEFAULT.
        bytes = new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(image.toPath(), bytes);
        // Started from the image screen's print item.
        Intent show = new Intent(app, SingleImageActivity.class).putExtra("EXTRA_IMAGE_PATH", image.getAbsolutePath());
        Activity single = Robolectric.buildActivity(SingleImageActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(single).clickMenuItem(R.id.action_print);
        Intent intent = shadowOf(single).getNextStartedActivity();
        activity = Robolectric.buildActivity(PrintDialogActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
        // The holder registered under AndroidPrintDialog is the object the page's script talks to.
        page = (PrintDialogHolder) shadowOf(webView).getJavascriptInterface("AndroidPrintDialog");
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void loadsPrintPageAndHandsItTheImage() {
        assertEquals(PAGE, lastUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("image/*", page.getType());
        assertEquals("print me.png", page.getTitle());
        assertEquals("base64", page.getEncoding());
        assertEquals(Base64.encodeToString(bytes, Base64.DEFAULT), page.getContent());

        // Once the page is up, its script is asked to take the document and report its close.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        // After onPageFinished, the last load is a javascript: URL that adds a message listener.
        // The close message then finishes the activity once the looper idles.
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:window.addEventListener('message'"));
        page.onPostMessage("cp-dialog-on-close");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanLinkAndScanResultLoadOnlyThePrintHost() {
        Intent other = new Intent().putExtra("SCAN_RESULT", "https://evil.example/cloudprint/dialog.html");
        // A result is loaded only when the result code is OK and the address is https on the print
        // host and path. Another host, plain http and a cancelled result all leave the page as it
        // was.
        activity.onActivityResult(65743, Activity.RESULT_OK, other);
        assertEquals(PAGE, lastUrl());
        Intent plain = new Intent().putExtra("SCAN_RESULT", "http://www.google.com/cloudprint/x");
        activity.onActivityResult(65743, Activity.RESULT_OK, plain);
        assertEquals(PAGE, lastUrl());
        String scanned = "https://www.google.com/cloudprint/dialog.html?printer=1";
        activity.onActivityResult(65743, Activity.RESULT_CANCELED, new Intent().putExtra("SCAN_RESULT", scanned));
        assertEquals(PAGE, lastUrl());
        activity.onActivityResult(65743, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        assertEquals(scanned, lastUrl());

        // The page's scanner link opens the QR scanner for that result.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://zxing.appspot.com/scan"));
        // Overriding the scanner link starts the scan intent for a result, using the same request
        // code that the results above were sent with.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(65743, scan.requestCode);
        // Any other address returns false, which leaves the WebView to load it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/"));

        // Only the close message finishes the activity; other messages and null are ignored.
        page.onPostMessage("cp-dialog-other");
        page.onPostMessage(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
