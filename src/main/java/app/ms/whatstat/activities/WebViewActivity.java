/*
 * Shows the URL passed in the "web_url" extra. When a Chrome custom tabs service resolves, the
 * activity hands the URL to Chrome as a custom tab tinted with the app's primary color and
 * finishes at once. Otherwise it inflates its own layout, binds the required views into a
 * WebBinding, and loads the URL in a WebView with JavaScript and DOM storage enabled.
 * updateSiteStatus is public so that code holding this activity can refresh the secure icon and
 * address header. That code includes the page and chrome clients, which receive the activity.
 */
package app.ms.whatstat.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import app.ms.whatstat.R;

import app.ms.whatstat.listeners.ProgressChromeClient;
import app.ms.whatstat.listeners.WebViewPageClient;

import app.media.util.DebouncedClickListener;
import app.media.util.Util;
import app.ui.binding.WebBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * This activity shows a url in-app in a WebView, or opens it in Chrome custom tabs when they are
 * available.
 */
public final class WebViewActivity extends AppCompatActivity {
  public WebBinding binding;

  /* Once it's confirmed that the url could be loaded in custom tabs, open it in
  a chrome custom tab instead of the webview. */
  @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Both the custom tab path and the WebView path use this value unchanged.
    final String webUrl = getIntent().getStringExtra("web_url");

    final Intent customTabsIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    customTabsIntent.setPackage("com.android.chrome");
    // Resolves the custom tabs connection service only inside the Chrome package, so a non-empty
    // result means this Chrome install supports custom tabs.
    final List<ResolveInfo> customTabsInfoList = getPackageManager().queryIntentServices(
        customTabsIntent, 0);
    if (customTabsInfoList != null && !customTabsInfoList.isEmpty()) {
      // Forces the alpha byte to opaque while keeping RGB, e.g. 0x80123456 becomes 0xff123456.
      final @Nullable Integer color = (ContextCompat.getColor(this, R.color.colorPrimary)
          & 0x00ffffff) | 0xff000000;
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
        final Bundle bundle = new Bundle();
        // Custom tabs recognise a VIEW intent by the presence of EXTRA_SESSION, so a null binder
        // is stored under that key.
        bundle.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
        intent.putExtras(bundle);
      }
      intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS,
          true);

      final Bundle bundle = new Bundle();
      if (color != null) {
        bundle.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, color);
      }
      intent.putExtras(bundle);
      intent.setData(Uri.parse(webUrl));
      // finish() keeps this activity off the back stack behind the tab, and the return skips all
      // WebView setup.
      startActivity(intent, null);
      finish();
      return;
    }
    final View view = getLayoutInflater().inflate(R.layout.activity_web_view, null, false);
    // missingId always holds the ID being looked up, so a failed lookup is named in the exception;
    // e.g. if close_button is absent, the message names close_button.
    int missingId = R.id.app_bar_layout;
    final AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
    if (appBarLayout != null) {
      missingId = R.id.close_button;
      final AppCompatImageView closeButton = (AppCompatImageView) view.findViewById(R.id.close_button);
      if (closeButton != null) {
        missingId = R.id.progress_horizontal;
        final ContentLoadingProgressBar progressHorizontal =
            (ContentLoadingProgressBar) view.findViewById(R.id.progress_horizontal);
        if (progressHorizontal != null) {
          missingId = R.id.secure_site_icon;
          final AppCompatImageView secureSiteIcon =
              (AppCompatImageView) view.findViewById(R.id.secure_site_icon);
          if (secureSiteIcon != null) {
            missingId = R.id.txt_web_address;
            final AppCompatTextView txtWebAddress =
                (AppCompatTextView) view.findViewById(R.id.txt_web_address);
            if (txtWebAddress != null) {
              missingId = R.id.web_view;
              final WebView webView = (WebView) view.findViewById(R.id.web_view);
              if (webView != null) {
                binding = new WebBinding((LinearLayout) view, appBarLayout, closeButton,
                    progressHorizontal, secureSiteIcon, txtWebAddress, webView);
              }
            }
          }
        }
      }
    }
    if (binding == null) {
      // A view required by the layout was not found
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(missingId)));
    }
    // The inflated layout had no parent, so it becomes the content view here.
    setContentView(binding.root);
    binding.icon.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(final View view) {
        finish();
      }
    });
    binding.logo.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(final View view) {
        // The message shows the URL currently loaded, which can differ from webUrl after
        // navigation.
        Snackbar.make(binding.root, getString(R.string.connection_is_secure_url, binding.webView.getUrl()), Snackbar.LENGTH_SHORT).show();
      }
    });
    // pageLoaded is false on the first call, so the secure icon stays hidden and only the host is
    // shown until a load is reported.
    updateSiteStatus(webUrl, false);
    binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.webViewBackground));
    binding.webView.getSettings().setDomStorageEnabled(true);
    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.setWebViewClient(new WebViewPageClient(this));
    binding.webView.setWebChromeClient(new ProgressChromeClient(this));
    binding.webView.loadUrl(webUrl);
  }

  @Override public void onBackPressed() {
    // Back first steps through the WebView's own history and leaves the activity only when no
    // earlier page remains.
    if (binding.webView.canGoBack()) {
      binding.webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  public final void updateSiteStatus(final String pageUrl, final boolean pageLoaded) {
    boolean isSecure;
    isSecure = pageLoaded && pageUrl.startsWith("https");
    if (isSecure) {
      Util.show(binding.logo);
    } else {
      Util.hide(binding.logo);
    }
    String webAddress = trimText(pageUrl, "https://");
    webAddress = trimText(webAddress, "http://");
    // A URL with no path, like "example.com", has no "/" and is kept whole.
    if (StringsKt.indexOf(webAddress, "/", 0, false) >= 0) {
      webAddress = webAddress.substring(0, StringsKt.indexOf(webAddress, "/", 0, false));
    }
    binding.titleText.setText(webAddress);
  }

  private static String trimText(final String text, final String trim) {
    return StringsKt.replace(text, trim, "", false);
  }
}
