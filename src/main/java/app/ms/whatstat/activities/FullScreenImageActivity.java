/*
 * Shows one photo status full screen. The binding is built by hand from the inflated layout, and
 * FullscreenActivity fills the toolbar and returns the MediaFile it shows. That file's path is
 * then decoded into the zoomable image view, and taps on the image are passed to
 * applyImmersiveMode.
 */
package app.ms.whatstat.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.media.model.MediaFile;
import app.ms.whatstat.R;
import app.ms.whatstat.listeners.FullscreenActivity;
import app.ui.binding.MediaViewerBinding;

/**
 * Shows one image, pinch-zoomable; a tap switches immersive mode.
 */
public final class FullScreenImageActivity extends FullscreenActivity {

    public MediaViewerBinding binding;

    /**
     * The file travels under the "media_file" extra, the same key VideoPlayerActivity uses.
     */
    public static Intent createIntent(Context context, MediaFile mediaFile) {
        return new Intent(context, FullScreenImageActivity.class).putExtra("media_file", mediaFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_full_screen_image, null, false);
        binding = new MediaViewerBinding(root, root.findViewById(R.id.image), root.findViewById(R.id.toolbar));
        setContentView(binding.root);
        MediaFile mediaFile = showMediaToolbar(binding.toolbar);
        // decodeFile returns null for a missing or undecodable file, and setImageBitmap(null) then
        // leaves the view blank.
        binding.image.setImageBitmap(BitmapFactory.decodeFile(mediaFile.absolutePath));
        binding.image.setOnClickListener(v -> applyImmersiveMode());
    }
}
