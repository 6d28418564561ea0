package app.ms.whatstat.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.widget.ContentLoadingProgressBar;

import app.ms.whatstat.activities.WebViewActivity;

public final class ProgressChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar progressBar = WebViewActivity.getBinding(activity).progressHorizontal;
        i.g.b.b.a(progressBar, "binding.progressHorizontal");
        progressBar.setProgress(newProgress);
        // 100 means the page has loaded. Any lower value restarts the delayed show.
        if (newProgress == 100) {
            // Hide the bar, keeping it on screen for at least 500 ms once shown
            ContentLoadingProgressBar bar = WebViewActivity.getBinding(activity).progressHorizontal;
            synchronized (bar) {
                bar.e = true;
                bar.removeCallbacks(bar.g);
                bar.d = false;
                // b is when the bar became visible, or -1 if it has not been shown since the last
                // show request. For example, shown 200 ms ago means the hide is posted after 300
                // ms.
                long elapsed = System.currentTimeMillis() - bar.b;
                if (elapsed < 500L && bar.b != -1L) {
                    // c keeps the hide task from being posted twice.
                    if (!bar.c) {
                        bar.postDelayed(bar.f, 500L - elapsed);
                        bar.c = true;
                    }
                } else {
                    bar.setVisibility(8);
                }
            }
        } else {
            // Show the bar after a 500 ms delay
            ContentLoadingProgressBar bar = WebViewActivity.getBinding(activity).progressHorizontal;
            synchronized (bar) {
                bar.b = -1L;
                bar.e = false;
                // A pending hide is cancelled so a new load cannot hide the bar. d keeps at most
                // one show task pending.
                bar.removeCallbacks(bar.f);
                bar.c = false;
                if (!bar.d) {
                    bar.postDelayed(bar.g, 500L);
                    bar.d = true;
                }
            }
        }
    }

    public ProgressChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }
}
