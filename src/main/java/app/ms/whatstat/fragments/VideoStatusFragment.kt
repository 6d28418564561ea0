/*
 * Shows video statuses in a grid that can also hold full-row native ads, and lets the user save,
 * share or play each video. onCreate builds the adapter with its click handlers and, when remote
 * config allows it, requests native ads. onViewCreated sets up the grid. onActivityCreated gets
 * the activity-scoped view model and feeds its video list and single-item updates into the
 * adapter. The save handler uses viewModel, which is assigned only in onActivityCreated, so it
 * must not fire before that point.
 */
package app.ms.whatstat.fragments

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ms.whatstat.R
import app.ms.whatstat.activities.VideoPlayerActivity
import app.media.adapter.MediaAdapter
import app.media.model.FileAction
import app.media.model.IndexedMediaFile
import app.media.model.MediaFile
import app.media.util.EventTracker
import app.media.util.RemoteConfigHelper
import app.media.util.hide
import app.media.util.show
import app.status.StatusViewModel
import app.status.ViewModelFactory
import app.ui.binding.MediaStatusBinding
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.io.File

class VideoStatusFragment : Fragment() {

    private lateinit var binding: MediaStatusBinding
    private lateinit var viewModel: StatusViewModel
    lateinit var mediaAdapter: MediaAdapter

    lateinit var adLoader: AdLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Save and share clicks are reported to analytics before the action runs. A save hands the
        // file to the shared view model to copy.
        mediaAdapter = MediaAdapter(requireContext(), FileAction.SAVE, object : MediaAdapter.OnMediaClickListener {
            override fun onItemClick(position: Int, mediaFile: MediaFile) {
                EventTracker
                    .getInstance(requireContext())
                    .logButtonClick(EventTracker.SAVE_VIDEO_STATUS, EventTracker.SAVE_ICON)
                viewModel.copyMedia(mediaFile)
            }

            override fun onShareClick(mediaFile: MediaFile) {
                EventTracker
                    .getInstance(requireContext())
                    .logButtonClick(EventTracker.SHARE_VIDEO_STATUS, EventTracker.SHARE_ICON)

                // The authority must match a FileProvider declared for this app, and the file must
                // lie under a path that provider exposes; otherwise getUriForFile throws.
                val uri: Uri = FileProvider.getUriForFile(
                    requireContext().applicationContext,
                    "app.ms.whatstat.provider", File(mediaFile.absolutePath)
                )

                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "video/*"
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // Without this flag the receiving app could not read the content URI.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The chooser lets the user pick the target app each time. The null options mean
                // no custom transition.
                this@VideoStatusFragment.startActivity(
                    Intent.createChooser(
                        sendIntent,
                        getString(R.string.share)
                    ), null
                )

            }

            override fun onPlayClick(view: View, mediaFile: MediaFile) {
                // The clicked view is shared with the player screen under the name mediaStatus.
                // The player needs a view with the same transition name for the animation to link
                // the two.
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    requireActivity(),
                    view,
                    "mediaStatus"
                )
                startActivity(
                    VideoPlayerActivity.createIntent(requireContext(), mediaFile),
                    options.toBundle()
                )
            }
        })


        val config = RemoteConfigHelper.Companion().fetchAdsConfig()

        // Ads are requested only when the config enables them and lists at least one position. A
        // null or empty list skips loading and leaves adLoader uninitialized, so reading it then
        // would throw.
        if (config.showVideoStatusNativeAds) {
            val videoStatusAdsIndexes = config.videoStatusAdsIndexes
            if (videoStatusAdsIndexes?.isNotEmpty() == true){
                val googleNativeAds = ArrayList<UnifiedNativeAd>()
                adLoader = AdLoader.Builder(requireContext(), getString(R.string.admob_videos_status_native_ad_unit_id))
                    .forUnifiedNativeAd(VideoAdLoadedListener(this, googleNativeAds, config))
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setMediaAspectRatio(2)
                            .build()
                    )
                    .build()
                // Request one native ad per configured ad position
                adLoader.loadAds(AdRequest.Builder().build(), videoStatusAdsIndexes.size)
            }
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it, because the fragment manager adds the root to
        // the container itself.
        binding = MediaStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        binding.recyclerView.setHasFixedSize(true)

        // This count is also captured by the span lookup below, so full-row items always match the
        // grid width.
        val columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            3
        } else {
            2
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        // Items of view type 2 take the whole row, all others a single cell
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // In portrait a type-2 item spans 2 cells, and in landscape it spans 3.
                return if (mediaAdapter.getItemViewType(position) != 2) 1 else columnCount
            }
        }

        this.binding.recyclerView.layoutManager = gridLayoutManager
        this.binding.recyclerView.adapter = mediaAdapter
    }

    /**
     * This runs after onViewCreated, so binding and the adapter already exist when the observers
     * fire.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory: ViewModelProvider.Factory = ViewModelFactory(requireActivity().application)
        // Scoping to the activity means other fragments of the same activity get this same view
        // model and its data.
        this.viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(StatusViewModel::class.java)

        // viewLifecycleOwner stops delivery once the view is destroyed, so binding is not touched
        // after onDestroyView.
        this.viewModel.videosData.observe(viewLifecycleOwner, object : Observer<ArrayList<MediaFile>> {
            override fun onChanged(mediaFiles: ArrayList<MediaFile>) {
                mediaAdapter.setMediaFiles(mediaFiles)
                // Even an empty list reaches the adapter first. After that, the grid is swapped
                // for the empty-state views.
                if (mediaFiles.size == 0) {
                    binding.emptyGroup.show()
                    binding.recyclerView.hide()
                } else {
                    binding.emptyGroup.hide()
                    binding.recyclerView.show()
                }
            }
        })

        this.viewModel.videoUpdate.observe(viewLifecycleOwner, object : Observer<IndexedMediaFile> {
            override fun onChanged(data: IndexedMediaFile) {
                // Only the item at the reported position is replaced; the whole list is not
                // reloaded.
                mediaAdapter.replaceMediaFile(data.position, data.mediaFile)
            }
        })
    }
}
