/*
 * Shows saved media statuses in a two-column grid and lets the user view, share or delete each
 * one. onCreate builds the adapter and its click listener, onViewCreated attaches that adapter to
 * the inflated grid, and onActivityCreated gets the activity-scoped StatusViewModel and observes
 * its media list and delete results. A delete either goes straight to viewModel.deleteMedia or
 * first passes through a confirmation dialog, depending on a stored preference. The deleteResult
 * observer then removes the matching row and switches between the grid and the empty group.
 */
package app.ms.whatstat.fragments

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ms.whatstat.R
import app.ms.whatstat.activities.FullScreenImageActivity
import app.ms.whatstat.activities.VideoPlayerActivity
import app.media.adapter.MediaAdapter
import app.media.model.FileAction
import app.media.model.MediaFile
import app.media.model.MediaType
import app.media.util.EventTracker
import app.media.util.PrefsHolder
import app.media.util.hide
import app.media.util.show
import app.status.StatusViewModel
import app.status.ViewModelFactory
import app.ui.binding.MediaStatusBinding
import kotlin.jvm.internal.Ref
import java.io.File

class MediaStatusFragment : Fragment() {
    private lateinit var binding: MediaStatusBinding

    private lateinit var mediaAdapter: MediaAdapter

    /**
     * Assigned in onActivityCreated. The delete listener built in onCreate reads it only when an
     * item is clicked, which happens after the activity has been created.
     */
    lateinit var viewModel: StatusViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MediaStatusBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.setHasFixedSize(true)
        // Two spans, so items are laid out two per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // mediaAdapter is a lateinit set in onCreate. onCreate runs before onViewCreated in the
        // fragment lifecycle, so the adapter is already initialized here.
        binding.recyclerView.adapter = mediaAdapter

        binding.infoText.text = getString(R.string.no_saved_status_info)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to requireActivity() keeps one StatusViewModel for the activity, so it survives
        // configuration changes and is shared with any other fragment of that activity that asks
        // the same way.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application)).get(StatusViewModel::class.java)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Each new list
        // replaces the adapter's contents, and an empty list shows emptyGroup instead of the grid.
        viewModel.mediaData.observe(viewLifecycleOwner, Observer {
            mediaAdapter.setMediaFiles(it)

            if(it.size == 0) {
                binding.emptyGroup.show()
                binding.recyclerView.hide()
            } else {
                binding.emptyGroup.hide()
                binding.recyclerView.show()
            }
        })

        viewModel.deleteResult.observe(viewLifecycleOwner, Observer {
            val position = it.position
            // Skips the removal when the reported position is past the current list, for example
            // position 3 in a list of 3 after a reload. The empty-state check below still runs.
            if (position < mediaAdapter.mediaFiles.size) {
                mediaAdapter.mediaFiles.removeAt(position)
                // Notifying only this row animates its removal instead of rebinding the whole
                // grid.
                mediaAdapter.notifyItemRemoved(position)
            }
            if(mediaAdapter.itemCount == 0) {
                binding.emptyGroup.show()
                binding.recyclerView.hide()
            } else {
                binding.emptyGroup.hide()
                binding.recyclerView.show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mediaAdapter = MediaAdapter(requireContext(), FileAction.DELETE, object : MediaAdapter.OnMediaClickListener {
            override fun onItemClick(position: Int, mediaFile: MediaFile) {
                val context = requireContext()
                // Lazily create the shared tracker instance
                if (EventTracker.instance == null) {
                    // Double-checked locking: the second null check inside the lock keeps two
                    // threads that both passed the first check from each building a tracker.
                    synchronized(EventTracker::class.java) {
                        if (EventTracker.instance == null) {
                            EventTracker.instance = EventTracker(context)
                        }
                    }
                }
                EventTracker.instance!!.logButtonClick("delete saved status", "delete icon")

                // One flag object is passed to both the checkbox listener and the confirm
                // listener, so both handlers work on the same value.
                val checked = Ref.BooleanRef()
                val prefsContext = requireContext()
                // Lazily create the shared preferences holder
                if (PrefsHolder.instance == null) {
                    synchronized(PrefsHolder::class.java) {
                        if (PrefsHolder.instance == null) {
                            PrefsHolder.instance = PrefsHolder(prefsContext)
                        }
                    }
                }
                // Defaults to true, so the confirmation dialog appears when the preference has
                // never been stored.
                checked.element = PrefsHolder.instance!!.prefs.getBoolean("ask_delete_confirmation", true)

                // The dialog's single option starts unchecked. With the preference off, the file
                // is deleted with no prompt.
                if(checked.element) {
                    AlertDialog.Builder(requireContext(), R.style.AppTheme_AlertDialog)
                            .setCancelable(true)
                            .setMessage(getString(R.string.delete_status_message))
                            .setMultiChoiceItems(R.array.delete_status_options, booleanArrayOf(false), AskDeleteCheckListener(checked))
                            .setPositiveButton(getString(R.string.delete_now), ConfirmDeleteListener(this@MediaStatusFragment, checked, position, mediaFile))
                            .setNegativeButton(getString(R.string.cancel), DismissListener.instance)
                            .create()
                            .show()
                } else {
                    viewModel.deleteMedia(position, mediaFile)
                }
            }

            override fun onPlayClick(startSharedImage: View, mediaFile: MediaFile) {
                // The tapped view becomes the shared element of the transition under the name
                // "mediaStatus".
                val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity(), startSharedImage, "mediaStatus")
                // IMAGE opens the full-screen viewer. Every other media type opens the video
                // player.
                val intent: Intent = if (mediaFile.mediaType == MediaType.IMAGE) {
                    FullScreenImageActivity.createIntent(requireContext(), mediaFile)
                } else {
                    VideoPlayerActivity.createIntent(requireContext(), mediaFile)
                }

                startActivity(intent, options.toBundle())
            }

            override fun onShareClick(mediaFile: MediaFile) {
                val context = requireContext()
                // Lazily create the shared tracker instance
                if (EventTracker.instance == null) {
                    synchronized(EventTracker::class.java) {
                        if (EventTracker.instance == null) {
                            EventTracker.instance = EventTracker(context)
                        }
                    }
                }
                EventTracker.instance!!.logButtonClick("share saved status", "share icon")

                val file  = File(mediaFile.absolutePath)
                // FileProvider.getUriForFile needs an authority that matches a provider declared
                // in the manifest. It throws IllegalArgumentException if the file lies outside
                // that provider's configured paths.
                val uri = FileProvider.getUriForFile(requireContext().applicationContext, "app.ms.whatstat.provider", file)

                val shareIntent = Intent(Intent.ACTION_SEND)
                // A wildcard MIME type lets any app that handles images or videos appear in the
                // chooser.
                shareIntent.type = if (mediaFile.mediaType == MediaType.IMAGE) "image/*" else "video/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // Without this flag, the receiving app could not read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                this@MediaStatusFragment.startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
            }
        })
    }
}
