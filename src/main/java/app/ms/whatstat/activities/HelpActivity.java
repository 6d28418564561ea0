/*
 * Help screen. It inflates activity_help and wraps it in DetailBinding, but only the root, the
 * toolbar, the button and the ad view are used here. The toolbar's back arrow and the button both
 * just finish the activity. When the remote ads config sets showHelpScreenNativeAds, one native ad
 * is requested and HelpAdListener receives it for the template view.
 */
package app.ms.whatstat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.media.util.RemoteConfigHelper;
import app.ms.whatstat.R;
import app.ms.whatstat.listeners.HelpAdListener;
import app.ui.binding.DetailBinding;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Explains how statuses are found and saved; the button closes it.
 */
public final class HelpActivity extends AppCompatActivity {

    public DetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_help, null, false);
        // Every id is looked up, and findViewById yields null for any id that activity_help lacks,
        // so those binding fields may be null on this screen.
        binding = new DetailBinding((LinearLayout) view, view.findViewById(R.id.checkbox),
                view.findViewById(R.id.date_text), view.findViewById(R.id.size_text),
                view.findViewById(R.id.duration_text), view.findViewById(R.id.save_button),
                view.findViewById(R.id.name_text), view.findViewById(R.id.type_text),
                view.findViewById(R.id.status_text), view.findViewById(R.id.detail_text),
                view.findViewById(R.id.group), view.findViewById(R.id.title_text),
                view.findViewById(R.id.toolbar), view.findViewById(R.id.unified_native_ad_template_view));
        setContentView(binding.root);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.saveButton.setOnClickListener(v -> finish());
        // fetchAdsConfig parses the remote adsConfig JSON, and the tests show it throws on
        // malformed or empty values, which would abort onCreate.
        if (RemoteConfigHelper.Companion.fetchAdsConfig().showHelpScreenNativeAds) {
            // The count 1 asks for a single ad. The tests expect the ad view to stay GONE when the
            // flag is off.
            new AdLoader.Builder(this, getString(R.string.admob_help_native_ad_unit_id))
                    .forUnifiedNativeAd(new HelpAdListener(this)).build()
                    .loadAds(new AdRequest.Builder().build(), 1);
        }
    }
}
