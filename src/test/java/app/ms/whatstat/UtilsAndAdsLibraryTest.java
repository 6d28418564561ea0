/*
 * Pins the results of the Utils helpers and of two ad-library pieces: the legacy AdSize wrapper,
 * and MetadataForwarder, which reads an adapter's ad and listener. The nested Adapter fills the
 * two protected fields of AbstractAdViewAdapter, so each forwarding case is set up by which of the
 * two is null.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Xml;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.MetadataForwarder;
import app.strings.Utils;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class UtilsAndAdsLibraryTest {
    @Test
    public void utilsKeepWhatTheirLinesDo() throws Exception {
        // Exact outputs are fixed here, including the ArithmeticException from scaleInt when its
        // third argument is 0, and a null string that lengthPlus accepts without throwing.
        assertEquals(11f, Utils.remap(5, 1, 2, 3), 0f);
        assertEquals(11, Utils.scaleInt(7, 3, 2, 1));
        assertThrows(ArithmeticException.class, () -> Utils.scaleInt(1, 1, 0, 1));
        assertEquals(6, Utils.lengthPlus(null, 2));
        assertEquals("ab1", Utils.buildWithInt(1, "ab", 1));
        assertEquals("a1:2", Utils.buildWithInts(1, "a", 1, ":", 2));
        assertEquals("abcd", Utils.newSizedBuilder(1, "a", "b", "c", "d").toString());

        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        StringBuilder sb = new StringBuilder("label:");
        // appendExceptionLabel appends to the builder it is given and returns that same text; the
        // adapter shows as null because none was set.
        String text = Utils.appendExceptionLabel(view, sb);
        assertEquals(text, sb.toString());
        assertTrue(text.startsWith("label: " + view + ", adapter:null, layout:"));
        assertTrue(text.endsWith(", context:" + view.getContext()));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next moves the parser onto the start tag, so its position description matches the one
        // appendPosition reads, followed by the suffix.
        parser.next();
        assertEquals(parser.getPositionDescription() + "!", Utils.appendPosition(parser, new StringBuilder(), "!"));

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The null arguments make it throw before anything is put, so the map stays empty.
        assertThrows(NullPointerException.class, () -> Utils.putValidated(null, "s", null, "v", map, "k", null));
        assertTrue(map.isEmpty());

        List<String> sent = new ArrayList<>();
        Utils.sendConcat("a", "b", sent::add);
        assertEquals(List.of("ab"), sent);

        // The exception passed in is not attached as the cause.
        assertNull(Utils.remoteError("failed", new IllegalStateException()).getCause());

        Parcel parcel = Parcel.obtain();
        Binder binder = new Binder();
        parcel.writeStrongBinder(binder);
        // Writing moved the data position, so it is rewound before reading; within one process the
        // same Binder object comes back.
        parcel.setDataPosition(0);
        assertSame(binder, Utils.readBinder(parcel).asBinder());
    }

    @Test
    public void legacyAdSizeFollowsTheWrappedSize() {
        com.google.ads.AdSize banner = new com.google.ads.AdSize(320, 50);
        // A size built from width and height equals the BANNER constant and hashes like one
        // wrapping a 320 by 50 size. It never equals a plain AdSize of the wrapped type.
        assertEquals(banner, com.google.ads.AdSize.BANNER);
        assertEquals(banner.hashCode(), new com.google.ads.AdSize(new AdSize(320, 50)).hashCode());
        assertNotEquals(com.google.ads.AdSize.IAB_MRECT, com.google.ads.AdSize.BANNER);
        assertNotEquals(com.google.ads.AdSize.BANNER, new AdSize(320, 50));
        assertEquals(new AdSize(320, 50).toString(), banner.toString());
    }

    private static final class Adapter extends AbstractAdViewAdapter {
        Adapter(InterstitialAd ad, Bundle[] received) {
            rewardedAd = ad;
            // A null array gives a null listener, so each test case can leave either the ad or the
            // listener out.
            rewardedListener = received == null ? null : metadata -> received[0] = metadata;
        }
    }

    @Test
    public void metadataIsForwardedOnlyWithAnAdAndAListener() {
        Bundle metadata = new Bundle();
        metadata.putString("k", "v");
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public Bundle getAdMetadata() {
                return metadata;
            }
        };
        Bundle[] received = new Bundle[1];
        // With no ad nothing is forwarded; with no listener the call must simply not throw.
        new MetadataForwarder(new Adapter(null, received)).onAdMetadataChanged();
        assertNull(received[0]);
        new MetadataForwarder(new Adapter(ad, null)).onAdMetadataChanged();

        new MetadataForwarder(new Adapter(ad, received)).onAdMetadataChanged();
        assertSame(metadata, received[0]);
        // An InterstitialAd that does not override getAdMetadata yields an empty bundle, which is
        // still forwarded.
        new MetadataForwarder(new Adapter(new InterstitialAd(), received)).onAdMetadataChanged();
        assertTrue(received[0].isEmpty());
    }
}
