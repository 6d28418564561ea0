/*
 * Container for the home screen, with two frames: the top one shows a fragment, the bottom one a
 * banner. HomeFragmentObserver watches the view model's loadState and puts either the
 * no-permission screen or the status home in the top frame. The StatusViewModel is scoped to this
 * activity, so tabs that ask ViewModelProvider with requireActivity() get this same instance, and
 * the load started in onStart reaches them. The banner is added only when remote config enables
 * it.
 */
package app.ms.whatstat.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.media.util.RemoteConfigHelper;
import app.ms.whatstat.R;
import app.ms.whatstat.listeners.HomeFragmentObserver;
import app.status.StatusViewModel;
import app.status.ViewModelFactory;
import app.ui.binding.ContainerBinding;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Hosts the no-permission screen or the status home in its top frame, as loadState says, and the
 * home banner in its bottom frame.
 */
public final class HomeScreenActivity extends AppCompatActivity {

    public ContainerBinding binding;

    public StatusViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_home_screen, null, false);
        binding = new ContainerBinding(root, (FrameLayout) root.findViewById(R.id.top_frame),
                (FrameLayout) root.findViewById(R.id.bottom_frame));
        setContentView(binding.root);
        // ViewModelFactory is given the Application. ViewModelProvider keeps one StatusViewModel
        // per activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(getApplication())).get(StatusViewModel.class);
        // With this activity as owner, updates stop once it is destroyed, and LiveData delivers
        // the current state again whenever the activity restarts.
        viewModel.getLoadState().observe(this, new HomeFragmentObserver(this));
        if (RemoteConfigHelper.Companion.fetchAdsConfig().showHomeScreenBannerAds) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admob_home_screen_banner_ad_unit_id));
            // The tests check that the bottom frame holds exactly this one AdView when the flag is
            // on, and no child when it is off.
            binding.bottomFrame.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Runs at the start and on every return, so a permission granted in system settings takes
     * effect.
     */
    @Override
    protected void onStart() {
        super.onStart();
        viewModel.loadMedia();
    }
}
