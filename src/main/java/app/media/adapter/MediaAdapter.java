/*
 * Feeds a RecyclerView from one mixed list in which media files and native ads sit side by side,
 * so adapter positions index that list directly. setMediaFiles and setAds both rebuild the list
 * and then call insertAds, which splices each ad in at its requested index and records where it
 * landed in adPositions. replaceMediaFile uses those records to turn a media-only position into a
 * mixed-list index. getItemViewType tells the two kinds apart by runtime class, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Thumbnails load on a background task
 * that returns the bitmap through postThumbnail, and clicks reach the OnMediaClickListener only
 * from media rows.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.FileAction;
import app.media.model.MediaFile;
import app.media.model.MediaType;
import app.media.util.DebouncedClickListener;
import app.ms.whatstat.R;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

import app.ui.binding.AdItemBinding;
import app.ui.binding.MediaItemBinding;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ThumbnailTask;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final OnMediaClickListener listener;
    public final FileAction mode;
    /**
     * Holds MediaFile and UnifiedNativeAd objects together, hence the Object element type;
     * getItemCount and every position lookup go through this list.
     */
    public final ArrayList<Object> mediaFiles;
    /**
     * Indexes in mediaFiles where insertAds placed each ad, in insertion order; cleared and
     * refilled on each insertAds call.
     */
    public ArrayList<Integer> adPositions;
    /**
     * Requested insertion index for each ad, paired with unifiedNativeAds by list order; null
     * until setAds is first called.
     */
    public ArrayList<Integer> adIndexes;
    /**
     * Ads currently spliced into mediaFiles, kept so setAds can remove exactly these objects
     * before inserting a new set; null until the first setAds.
     */
    public ArrayList<UnifiedNativeAd> unifiedNativeAds;

    /**
     * Replaces the whole list; clear also drops any spliced ads, so insertAds puts the current ads
     * back among the new files before the full refresh.
     */
    public void setMediaFiles(ArrayList<MediaFile> newMediaFiles) {
        mediaFiles.clear();
        mediaFiles.addAll(newMediaFiles);
        insertAds();
        notifyDataSetChanged();
    }

    /**
     * Takes a position counted among media files only and converts it to an index in the mixed
     * list before replacing that entry.
     */
    public void replaceMediaFile(int position, MediaFile mediaFile) {
        if (position < mediaFiles.size()) {
            // Every ad placed at or before the position shifts the media file one further
            for (Integer adPosition : adPositions) {
                // The shift is cumulative because position grows inside the loop: with ads
                // recorded at 2 and 5, media position 4 passes the first ad and becomes 5, then
                // passes the second and becomes 6, so list index 6 is replaced.
                if (position >= adPosition) position++;
            }
            mediaFiles.set(position, mediaFile);
            // Refreshes only the changed row, leaving the rest bound as they are.
            notifyItemRangeChanged(position, 1);
        }
    }

    public void setAds(ArrayList<UnifiedNativeAd> unifiedNativeAds, ArrayList<Integer> adIndexes) {
        // The ads placed before leave the list, so only the new ones are inserted
        if (this.unifiedNativeAds != null) mediaFiles.removeAll(this.unifiedNativeAds);
        this.unifiedNativeAds = unifiedNativeAds;
        this.adIndexes = adIndexes;
        insertAds();
        // A full refresh is used because the new ads can land anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * Inserts each ad at its paired index from adIndexes and records the index used in
     * adPositions. Nothing is inserted when either list is null or when there are more ads than
     * indexes; surplus indexes are ignored.
     */
    public final void insertAds() {
        // Reset first so adPositions describes only the ads placed by this call.
        adPositions.clear();
        if (unifiedNativeAds != null && adIndexes != null && unifiedNativeAds.size() <= adIndexes.size()) {
            int i = 0;
            for (UnifiedNativeAd nativeAd : unifiedNativeAds) {
                // An index past the end is clamped to the end: with 3 items and a requested index
                // of 10, the ad is appended at 3. Each insertion grows the list, so later indexes
                // are measured against a list that already contains the earlier ads.
                final int index = mediaFiles.size() >= adIndexes.get(i) ? adIndexes.get(i) : mediaFiles.size();
                mediaFiles.add(index, nativeAd);
                adPositions.add(index);
                i++;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    /**
     * adIndexes and unifiedNativeAds stay null until setAds; insertAds checks both before
     * inserting anything.
     */
    public MediaAdapter(Context context, FileAction mode, OnMediaClickListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        this.mediaFiles = new ArrayList<>();
        this.adPositions = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for an ad, 1 for a media file and 0 for anything else; onCreateViewHolder only
        // separates 2 from the rest.
        Object item = mediaFiles.get(position);
        if (item instanceof UnifiedNativeAd) {
            return 2;
        } else if (item instanceof MediaFile) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than the ad type gets a media item
        if (viewType != 2) {
            View root = LayoutInflater.from(context).inflate(R.layout.view_holder_media_item, parent, false);
            // id tracks the view currently being looked up, so if a lookup fails the exception
            // below names that view.
            int id = R.id.action_button;
            AppCompatImageView actionButton = root.findViewById(R.id.action_button);
            if (actionButton != null) {
                id = R.id.image_view;
                AppCompatImageView imageView = root.findViewById(R.id.image_view);
                if (imageView != null) {
                    id = R.id.play_button;
                    AppCompatImageView playButton = root.findViewById(R.id.play_button);
                    if (playButton != null) {
                        id = R.id.share_button;
                        AppCompatImageView shareButton = root.findViewById(R.id.share_button);
                        if (shareButton != null) {
                            // The cast assumes the root of the media item layout is a
                            // ConstraintLayout.
                            MediaItemBinding mediaItemBinding = new MediaItemBinding((ConstraintLayout) root, actionButton, imageView, playButton, shareButton);
                            return new MediaViewHolder(mediaItemBinding);
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null; id still holds that view's ID,
            // and getResourceName turns it into a readable name.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Ad rows use their own layout, which must contain the ad template view.
        View root = LayoutInflater.from(context).inflate(R.layout.view_holder_media_ad_item, parent, false);
        UnifiedNativeAdTemplateView adView = root.findViewById(R.id.unified_native_ad_template_view);
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.unified_native_ad_template_view)));
        }
        AdItemBinding adItemBinding = new AdItemBinding((ConstraintLayout) root, adView);
        return new AdViewHolder(adItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds only when the item and the holder are of matching kinds; on a mismatch the holder
        // is left as it was.
        Object item = mediaFiles.get(position);
        if (item instanceof MediaFile && holder instanceof MediaViewHolder) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;
            MediaFile file = (MediaFile) item;
            // Delete mode offers the delete action for every file; otherwise an already downloaded
            // file gets the done icon with its button disabled, and any other file gets the
            // download icon with its button enabled.
            if (mode == FileAction.DELETE) {
                viewHolder.binding.actionButton.setImageResource(R.drawable.ic_delete_forever);
                viewHolder.binding.actionButton.setEnabled(true);
            } else if (file.downloaded) {
                viewHolder.binding.actionButton.setImageResource(R.drawable.ic_cloud_done);
                viewHolder.binding.actionButton.setEnabled(false);
            } else {
                viewHolder.binding.actionButton.setEnabled(true);
                viewHolder.binding.actionButton.setImageResource(R.drawable.ic_cloud_download);
            }
            if (file.mediaType == MediaType.IMAGE) {
                // Each bind starts a one-thread executor for a ThumbnailTask; shutdown accepts no
                // further tasks but lets the queued one run to completion before the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ThumbnailTask(0, viewHolder, file));
                executor.shutdown();
                viewHolder.binding.playButton.setVisibility(View.GONE);
            } else {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ThumbnailTask(1, viewHolder, file));
                executor.shutdown();
                viewHolder.binding.playButton.setVisibility(View.VISIBLE);
            }
        } else if (item instanceof UnifiedNativeAd && holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) item;
            viewHolder.binding.adView.setUnifiedNativeAd(nativeAd);
        }
    }


    /**
     * Holds one media row's views and attaches its three click handlers once, at creation; each
     * handler looks up the item by the holder's current adapter position, so a recycled holder
     * reports the file it shows at click time.
     */
    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        public final MediaItemBinding binding;

        public MediaViewHolder(MediaItemBinding binding) {
            super(binding.root);
            this.binding = binding;
            this.binding.actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // A click that arrives while the row has no adapter position, for example
                    // during removal, is dropped.
                    if (MediaViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Object item = mediaFiles.get(MediaViewHolder.this.getAdapterPosition());
                    if (item instanceof MediaFile) {
                        if (listener != null) {
                            // The position passed on is the adapter position in the mixed list, so
                            // it counts ads placed before this row.
                            listener.onItemClick(MediaViewHolder.this.getAdapterPosition(), (MediaFile) item);
                        }
                    }
                }
            });
            this.binding.shareButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (MediaViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Object item = mediaFiles.get(MediaViewHolder.this.getAdapterPosition());
                    if (item instanceof MediaFile) {
                        if (listener != null) {
                            listener.onShareClick((MediaFile) item);
                        }
                    }
                }
            });
            // A tap on the image itself is reported as a play click together with the tapped view.
            this.binding.imageView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (MediaViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Object item = mediaFiles.get(MediaViewHolder.this.getAdapterPosition());
                    if (item instanceof MediaFile) {
                        if (listener != null) {
                            listener.onPlayClick(v, (MediaFile) item);
                        }
                    }
                }
            });
        }

        // Shows the thumbnail on the main thread
        public static final void postThumbnail(MediaViewHolder holder, Bitmap bitmap) {
            // Views may only be changed on the main thread, so a Handler bound to the main Looper
            // queues a ThumbnailSetter there, letting a caller on a worker thread hand over the
            // bitmap.
            new Handler(Looper.getMainLooper()).post(new ThumbnailSetter(holder, bitmap));
        }
    }

    /**
     * Holds an ad row's views; the ad itself is attached in onBindViewHolder, not here.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public final AdItemBinding binding;

        public AdViewHolder(AdItemBinding adItemBinding) {
            super(adItemBinding.root);
            this.binding = adItemBinding;
        }
    }

    /**
     * Callbacks for clicks on media rows; the click handlers check the item type, so ad rows never
     * reach them.
     */
    public interface OnMediaClickListener {
        void onItemClick(int position, MediaFile file);

        void onShareClick(MediaFile mediaFile);

        void onPlayClick(View view, MediaFile mediaFile);
    }

}
