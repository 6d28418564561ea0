package app.ads.adapter;

import android.os.Bundle;
import android.os.RemoteException;

import c.s.t;

import com.google.ads.mediation.AbstractAdViewAdapter;

import e.b.b.d.a.y.a;
import e.b.b.d.f.a.ck2;
import e.b.b.d.f.a.gh;

public final class MetadataForwarder extends a {

    public final AbstractAdViewAdapter adapter;

    public MetadataForwarder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }

    @Override 
    public final void e() {
        // Returns without doing anything unless both zzb and zza are set.
        if (AbstractAdViewAdapter.zzb(this.adapter) == null) {
            return;
        }
        if (AbstractAdViewAdapter.zza(this.adapter) == null) {
            return;
        }

        ck2 ad = AbstractAdViewAdapter.zzb(this.adapter).a;
        // throw null raises a NullPointerException.
        if (ad == null)
            throw null;
        Bundle adMetadata;
        try {
            // A missing e_4 or a RemoteException both fall back to an empty Bundle, so k0 never
            // gets null.
            if (ad.e_4 != null) {
                adMetadata = ad.e_4.D();
            } else {
                adMetadata = new Bundle();
            }
        } catch (RemoteException e) {
            t.A1("#008 Must be called on the main UI thread.", e);
            adMetadata = new Bundle();
        }
        // Throws ClassCastException if zza holds anything other than a gh.
        gh listener = (gh)AbstractAdViewAdapter.zza(this.adapter);
        if (listener == null)
            throw null;
        t.e("#008 Must be called on the main UI thread.");
        t.C1("Adapter called onAdMetadataChanged.");
        try {
            listener.a.k0(adMetadata);
        } catch (RemoteException x) {
            // A RemoteException from k0 is passed to t.A1 and not rethrown.
            t.A1("#007 Could not call remote method.", x);
        }
    }
}
