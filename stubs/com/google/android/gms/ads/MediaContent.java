// Stand-in for Google Mobile Ads (not served): the media of a native ad, here a solid colour.
package com.google.android.gms.ads;

public final class MediaContent {
    public final int color;

    public MediaContent(int color) {
        this.color = color;
    }
}
