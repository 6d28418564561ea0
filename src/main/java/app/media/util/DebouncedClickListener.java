/*
 * Click listener that passes a click on to onDebouncedClick only if more than one second has gone
 * by since the previous click on the same view. Subclasses put their handling in onDebouncedClick.
 */
package app.media.util;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis = 1000;
    /**
     * Weak keys let a view's entry drop out once the view is garbage collected.
     */
    public final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    public abstract void onDebouncedClick(View view);

    public void onClick(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        Long lastClickTime = lastClickTimes.get(view);
        // Uptime is not affected by changes to the wall clock.
        long now = SystemClock.uptimeMillis();

        // The time is stored even for swallowed clicks, so a stream of rapid taps keeps pushing
        // the window out: clicks at 0, 800 and 1600 ms fire only the first.
        lastClickTimes.put(view, now);
        if (lastClickTime == null || Math.abs(now - lastClickTime) > this.intervalMillis)
            this.onDebouncedClick(view);
    }
}
