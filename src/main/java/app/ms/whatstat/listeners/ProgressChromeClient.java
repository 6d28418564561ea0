/*
 * Mirrors a web page's loading progress in the activity's progress bar, showing the bar while a
 * page loads and hiding it when progress reaches 100.
 */
package app.ms.whatstat.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.widget.ContentLoadingProgressBar;

import app.ms.whatstat.activities.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar progressBar = activity.binding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressHorizontal");
        // The value is set on every callback, including 100, so the bar reads full as it starts to
        // hide.
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            // Hide the bar, keeping it on screen for at least 500 ms once shown
            ContentLoadingProgressBar bar = activity.binding.progressBar;
            // Both branches lock on the same bar object, so a hide and a show made through this
            // client cannot interleave.
            synchronized (bar) {
                bar.hide();
            }
        } else {
            // Show the bar after a 500 ms delay
            ContentLoadingProgressBar bar = activity.binding.progressBar;
            synchronized (bar) {
                bar.show();
            }
        }
    }

    public ProgressChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }
}
