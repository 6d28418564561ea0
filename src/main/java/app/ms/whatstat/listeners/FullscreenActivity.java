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
                // The bar follows the fullscreen flag: it is shown when the flag clears and hidden
                // when the flag is set.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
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
        // Navigation, fullscreen and immersive are added only when an action bar exists and is
        // showing. Otherwise the fullscreen flag stays clear.
        if (actionBar != null && actionBar.isShowing()) {
            options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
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
