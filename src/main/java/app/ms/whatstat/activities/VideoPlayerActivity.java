/*
 * Plays one video status full screen. The binding is built by hand, and FullscreenActivity fills
 * the toolbar from the intent's media file. A MediaController is attached to the video view, the
 * file's path becomes a file URI, and playback starts at once. Taps on the video are passed to
 * applyImmersiveMode.
 */
package app.ms.whatstat.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.model.MediaFile;
import app.ms.whatstat.R;
import app.ms.whatstat.listeners.FullscreenActivity;
import app.ui.binding.VideoBinding;

import java.io.File;

/**
 * Plays one video with a media controller; a tap switches immersive mode.
 */
public final class VideoPlayerActivity extends FullscreenActivity {

    public VideoBinding binding;

    /**
     * Uses the same "media_file" extra key as FullScreenImageActivity.
     */
    public static Intent createIntent(Context context, MediaFile mediaFile) {
        return new Intent(context, VideoPlayerActivity.class).putExtra("media_file", mediaFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_video_player, null, false);
        binding = new VideoBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.video_view));
        setContentView(binding.root);
        MediaFile mediaFile = showMediaToolbar(binding.toolbar);
        MediaController controller = new MediaController(this);
        // The anchor view decides where the controller's bar is laid out over the video.
        controller.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(controller);
        binding.videoView.setVideoURI(Uri.fromFile(new File(mediaFile.absolutePath)));
        binding.videoView.setOnClickListener(v -> applyImmersiveMode());
        // start() may be called before the video is prepared; VideoView begins playing once
        // preparation completes.
        binding.videoView.start();
    }
}
