// Stand-in for Google Mobile Ads (not served): shows the ad's media content as its colour.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends ImageView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Null gives transparent; the SDK shows the ad's image or video here.
        setBackgroundColor(mediaContent == null ? 0 : mediaContent.color);
    }
}
