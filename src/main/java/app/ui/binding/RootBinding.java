/*
 * Wraps a layout whose only referenced view is its ConstraintLayout root.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootBinding {

    @NonNull
    public final ConstraintLayout root;

    public RootBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

}
