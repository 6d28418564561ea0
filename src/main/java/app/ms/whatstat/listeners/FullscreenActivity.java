package app.ms.whatstat.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class FullscreenActivity extends c.b.k.j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        i.g.b.b.a(window, "window");
        // Keep the action bar in step with the fullscreen flag
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                // The bar follows bit 4: it is shown when the bit clears and hidden when the bit
                // is set.
                if ((visibility & 4) == 0) {
                    c.b.k.a actionBar = FullscreenActivity.this.s();
                    if (actionBar != null) {
                        actionBar.s();
                    }
                } else {
                    c.b.k.a actionBar = FullscreenActivity.this.s();
                    if (actionBar != null) {
                        actionBar.f();
                    }
                }
            }
        });
    }

    public void applyImmersiveMode() {
        int options;
        c.b.k.a actionBar = s();
        // 3846 is 1792 plus the bits 2, 4 and 2048. The extra bits are used only when an action
        // bar exists and h() returns true. Otherwise bit 4 stays clear.
        if (actionBar != null && actionBar.h()) {
            options = 3846;
        } else {
            options = 1792;
        }
        Window window = getWindow();
        i.g.b.b.a(window, "window");
        window.getDecorView().setSystemUiVisibility(options);
    }
}
