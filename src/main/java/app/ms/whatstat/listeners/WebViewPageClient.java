/*
 * Tells the web view activity that a page has finished loading, passing the page URL along with a
 * true flag.
 */
package app.ms.whatstat.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ms.whatstat.activities.WebViewActivity;

public final class WebViewPageClient extends WebViewClient {
    public final WebViewActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null or empty URL is skipped, so updateSiteStatus only ever receives a non-empty
        // string from here.
        if (!(url == null || url.length() == 0)) {
            activity.updateSiteStatus(url, true);
        }
    }

    public WebViewPageClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }
}
