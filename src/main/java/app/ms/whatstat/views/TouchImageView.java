/*
 * Pinch-zoom image view. A ScaleGestureDetector sees every touch and multiplies a stored zoom by
 * each step's scale factor. The result is clamped and applied as the view's own scale around the
 * gesture's focus point, so the view grows rather than its bitmap matrix.
 */
package app.ms.whatstat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that pinch-zooms between its own size and five times that, around the pinch.
 */
public final class TouchImageView extends AppCompatImageView {
  private final ScaleGestureDetector scaleDetector;
  /**
   * Kept across gestures, so a new pinch continues from the last zoom; 1 means unscaled.
   */
  private float zoom = 1f;

  public TouchImageView(@NonNull final Context context, @Nullable final AttributeSet attributeSet) {
    super(context, attributeSet);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override public boolean onScale(final ScaleGestureDetector detector) {
        // Two examples: zoom 4 times factor 1.5 gives 6, clamped to 5; zoom 1 times 0.8 gives 0.8,
        // clamped back to 1.
        zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 5f));
        // The pivot moves with the fingers on every step.
        setPivotX(detector.getFocusX());
        setPivotY(detector.getFocusY());
        setScaleX(zoom);
        setScaleY(zoom);
        return true;
      }
    });
  }

  @Override public boolean onTouchEvent(final MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    // A pinch is not a tap, so only single-finger touches reach the click handling.
    return scaleDetector.isInProgress() || super.onTouchEvent(event);
  }
}
