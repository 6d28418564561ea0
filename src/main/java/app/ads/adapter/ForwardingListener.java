package app.ads.adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

import e.b.b.d.a.y.c_2;

/**
 * Only stores the adapter it was built with and declares no methods.
 */
public final class ForwardingListener implements c_2 {
    public final AbstractAdViewAdapter adapter;

    public ForwardingListener(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }
}
