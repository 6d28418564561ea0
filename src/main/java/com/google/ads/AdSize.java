/*
 * Deprecated size type that only wraps the current com.google.android.gms.ads.AdSize. The
 * constants list fixed width and height pairs, and SMART_BANNER is built from -1 and -2. Equality,
 * hashing and text all come from the wrapped object.
 */
package com.google.ads;

@Deprecated
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize IAB_MRECT = new AdSize(300, 250);
    public static final AdSize IAB_BANNER = new AdSize(468, 60);
    public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
    public static final AdSize IAB_WIDE_SKYSCRAPER = new AdSize(160, 600);
    public final com.google.android.gms.ads.AdSize adSize;

    public AdSize(com.google.android.gms.ads.AdSize size) {
        this.adSize = size;
    }

    public AdSize(int width, int height) {
        // Every size is built as a wrapped gms AdSize, so the methods below can always delegate to
        // it.
        this(new com.google.android.gms.ads.AdSize(width, height));
    }

    /**
     * Equality and hashCode both depend only on adSize, which keeps them consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (!(obj instanceof AdSize)) {
            return false;
        }
        AdSize other = (AdSize)obj;
        // Two instances are equal exactly when the wrapped sizes are, whatever rule that class
        // applies.
        if (!this.adSize.equals(other.adSize)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    public final String toString() {
        // The text comes from the wrapped size, not from this object.
        return this.adSize.toString();
    }
}
