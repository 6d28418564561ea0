/*
 * Carries a web screen's views: a LinearLayout root, an AppBarLayout, an icon, a logo, a title, a
 * ContentLoadingProgressBar and a WebView, held only as final references.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.appbar.AppBarLayout;

public final class WebBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * ContentLoadingProgressBar delays its show and hide calls so that very short loads do not
     * make the bar flash.
     */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final WebView webView;

    public WebBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
                      @NonNull AppCompatImageView icon,
                      @NonNull ContentLoadingProgressBar progressBar,
                      @NonNull AppCompatImageView logo, @NonNull AppCompatTextView titleText,
                      @NonNull WebView webView) {
        this.root = root;
        this.appBar = appBar;
        this.icon = icon;
        this.progressBar = progressBar;
        this.logo = logo;
        this.titleText = titleText;
        this.webView = webView;
    }

}
