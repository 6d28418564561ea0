/*
 * Photo status tab. Its MediaAdapter callbacks save a photo through the shared StatusViewModel,
 * share it through a FileProvider URI, or open it full screen with a shared-element transition.
 * The view model comes from the activity, so it is the instance HomeScreenActivity loads in
 * onStart. imagesData fills the adapter and switches between the grid and the empty state, while
 * imageUpdate replaces single items. When remote config allows, onCreate requests one native ad
 * per configured index and passes them to PhotoAdLoadedListener, which places them in the adapter.
 */
package app.ms.whatstat.fragments

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.media.adapter.MediaAdapter
import app.media.model.FileAction
import app.media.model.MediaFile
import app.media.util.EventTracker
import app.media.util.RemoteConfigHelper
import app.media.util.hide
import app.media.util.show
import app.ms.whatstat.R
import app.ms.whatstat.activities.FullScreenImageActivity
import app.status.StatusViewModel
import app.status.ViewModelFactory
import app.ui.binding.MediaStatusBinding
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.io.File

/**
 * Grid of photo statuses with save, share and full-screen view, and native ads when remote config
 * enables them.
 */
class PhotoStatusHost : Fragment() {

    private lateinit var binding: MediaStatusBinding
    private lateinit var viewModel: StatusViewModel
    lateinit var mediaAdapter: MediaAdapter
    /**
     * Assigned only when ads are requested. Otherwise the backing field stays null, which the Java
     * tests check; reading it from Kotlin would throw instead.
     */
    lateinit var adLoader: AdLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tracker = EventTracker.getInstance(requireContext())
        // Built in onCreate, so the adapter outlives each view instance the fragment creates.
        mediaAdapter = MediaAdapter(requireContext(), FileAction.SAVE, object : MediaAdapter.OnMediaClickListener {
            override fun onItemClick(position: Int, mediaFile: MediaFile) {
                tracker.logButtonClick("save photo status", EventTracker.SAVE_ICON)
                // viewModel is assigned in onViewCreated, and clicks only come from the grid,
                // which exists only after that.
                viewModel.copyMedia(mediaFile)
            }

            override fun onShareClick(mediaFile: MediaFile) {
                tracker.logButtonClick("share photo status", EventTracker.SHARE_ICON)
                // The authority must match the provider declared for the app. The read-grant flag
                // lets the receiving app open the content URI.
                val uri = FileProvider.getUriForFile(requireContext(), "app.ms.whatstat.provider", File(mediaFile.absolutePath))
                val sendIntent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
            }

            override fun onPlayClick(view: View, mediaFile: MediaFile) {
                // "mediaStatus" must match the transition name on the viewer's view for the
                // shared-element animation to run.
                val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity(), view, "mediaStatus")
                startActivity(FullScreenImageActivity.createIntent(requireContext(), mediaFile), options.toBundle())
            }
        })

        val config = RemoteConfigHelper.Companion().fetchAdsConfig()
        // An empty index list leaves nowhere to place ads, so nothing is requested even with the
        // flag on.
        if (config.showPhotoStatusNativeAds && config.photoStatusAdsIndexes.isNotEmpty()) {
            adLoader = AdLoader.Builder(requireContext(), getString(R.string.admob_photos_status_native_ad_unit_id))
                .forUnifiedNativeAd(PhotoAdLoadedListener(this, ArrayList<UnifiedNativeAd>(), config))
                .build()
            // One ad is requested per index. For example, indexes [1,10] request two; with three
            // photos, the tests find them at positions 1 and 4, five items in all.
            adLoader.loadAds(AdRequest.Builder().build(), config.photoStatusAdsIndexes.size)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MediaStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, landscape gives 3 columns, so an ad row spans 3 and each photo takes 1.
        val columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        val gridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        // Ads (view type 2) take the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // columnCount is captured here; a rotation rebuilds the view and, with it, this lookup
            // with the new count.
            override fun getSpanSize(position: Int) = if (mediaAdapter.getItemViewType(position) == 2) columnCount else 1
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = mediaAdapter

        // Scoped to the activity, not the fragment, so this tab shares the instance
        // HomeScreenActivity creates and loads.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application)).get(StatusViewModel::class.java)
        // viewLifecycleOwner drops this observer when the view is destroyed, so a re-created view
        // does not stack duplicate observers.
        viewModel.imagesData.observe(viewLifecycleOwner) { mediaFiles ->
            mediaAdapter.setMediaFiles(mediaFiles)
            // An empty list hides the grid and shows the empty group instead; the adapter still
            // receives the empty list first.
            if (mediaFiles.isEmpty()) {
                binding.emptyGroup.show()
                binding.recyclerView.hide()
            } else {
                binding.emptyGroup.hide()
                binding.recyclerView.show()
            }
        }
        // Each update event carries the position and the new file, and only that item is replaced.
        viewModel.imageUpdate.observe(viewLifecycleOwner) { mediaAdapter.replaceMediaFile(it.position, it.mediaFile) }
    }
}
