package e.b.a;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class c_2 {
    public static final c_2 b = new c_2(-1, -2);
    public static final c_2 c = new c_2(320, 50);
    public static final c_2 d = new c_2(300, 250);
    public static final c_2 e = new c_2(468, 60);
    public static final c_2 f = new c_2(728, 90);
    public static final c_2 g = new c_2(160, 600);
    public final AdSize a;

    public c_2(AdSize size) {
        this.a = size;
    }

    public c_2(int i, int i2) {
        this(new AdSize(i, i2));
    }

    /**
     * Equality and hashCode both depend only on a, which keeps them consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (!(obj instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2)obj;
        if (!this.a.equals(other.a)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        // The text comes from the wrapped size, not from this object.
        return this.a.toString();
    }
}
