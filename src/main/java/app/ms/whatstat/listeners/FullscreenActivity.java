package app.ms.whatstat.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.model.MediaFile;

import kotlin.jvm.internal.Intrinsics;

public class FullscreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Keep the action bar in step with the fullscreen flag
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                // The bar follows bit 4: it is shown when the bit clears and hidden when the bit
                // is set.
                if ((visibility & 4) == 0) {
                    ActionBar actionBar = FullscreenActivity.this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.show();
                    }
                } else {
                    ActionBar actionBar = FullscreenActivity.this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                }
            }
        });
    }

    public void applyImmersiveMode() {
        int options;
        ActionBar actionBar = getSupportActionBar();
        // 3846 is 1792 plus the bits 2, 4 and 2048. The extra bits are used only when an action
        // bar exists and is showing. Otherwise bit 4 stays clear.
        if (actionBar != null && actionBar.isShowing()) {
            options = 3846;
        } else {
            options = 1792;
        }
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        window.getDecorView().setSystemUiVisibility(options);
    }

    /**
     * Makes the toolbar the action bar, titled with the file the intent carries, with a back arrow.
     */
    protected final MediaFile showMediaToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        MediaFile mediaFile = getIntent().getParcelableExtra("media_file");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mediaFile.fileName);
        return mediaFile;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
