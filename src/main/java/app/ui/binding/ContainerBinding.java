/*
 * Groups a LinearLayout root with two FrameLayout slots, top and bottom, as final references;
 * nothing here inflates or checks the views.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ContainerBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    public ContainerBinding(@NonNull LinearLayout root, @NonNull FrameLayout topFrame,
                            @NonNull FrameLayout bottomFrame) {
        this.root = root;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
    }

}
