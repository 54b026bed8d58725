// Stand-in for the helper library's MarketUtils: opens a package's store page.
package com.shared.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {
    /** useMarketApp picks the market:// address over the web one. */
    public static void openPlayStore(Context context, boolean useMarketApp, String packageName) {
        String url = (useMarketApp ? "market://details?id=" : "https://play.google.com/store/apps/details?id=") + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
