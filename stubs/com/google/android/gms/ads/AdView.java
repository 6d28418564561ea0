// Stand-in for Google Mobile Ads (not served): a banner is a plain labelled view; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // An unset ad size gives NullPointerException here; the SDK throws IllegalStateException
        // instead.
        setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFFFE082);
        setTextColor(0xFF000000);
        setText("Test banner ad " + adSize + " (" + adUnitId + ")");
    }
}
