package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Xml;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.MetadataForwarder;
import app.media.model.MediaFile;
import app.media.model.MediaType;
import app.media.util.DebouncedClickListener;
import app.media.util.MainThreadExecutor;
import app.status.ModifiedTimeComparator;
import app.strings.Utils;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import e.b.a.c_2;

import java.io.File;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import unnamed.TimestampComparator;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void utilsKeepWhatTheirLinesDo() throws Exception {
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
        String text = Utils.appendExceptionLabel(view, sb);
        assertEquals(text, sb.toString());
        assertTrue(text.startsWith("label: " + view + ", adapter:null, layout:"));
        assertTrue(text.endsWith(", context:" + view.getContext()));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        parser.next();
        assertEquals(parser.getPositionDescription() + "!", Utils.appendPosition(parser, new StringBuilder(), "!"));

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        assertThrows(NullPointerException.class, () -> Utils.putValidated(null, "s", null, "v", map, "k", null));
        assertTrue(map.isEmpty());

        List<String> sent = new ArrayList<>();
        Utils.sendConcat("a", "b", sent::add);
        assertEquals(List.of("ab"), sent);

        assertNull(Utils.remoteError("failed", new IllegalStateException()).getCause());

        Parcel parcel = Parcel.obtain();
        Binder binder = new Binder();
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        assertSame(binder, Utils.readBinder(parcel).asBinder());
    }

    @Test
    public void legacyAdSizeFollowsTheWrappedSize() {
        c_2 banner = new c_2(320, 50);
        assertEquals(banner, c_2.c);
        assertEquals(banner.hashCode(), new c_2(new AdSize(320, 50)).hashCode());
        assertNotEquals(c_2.d, c_2.c);
        assertNotEquals(c_2.c, new AdSize(320, 50));
        assertEquals(new AdSize(320, 50).toString(), banner.toString());
    }

    private static final class Adapter extends AbstractAdViewAdapter {
        Adapter(InterstitialAd ad, Bundle[] received) {
            rewardedAd = ad;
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
        new MetadataForwarder(new Adapter(null, received)).onAdMetadataChanged();
        assertNull(received[0]);
        new MetadataForwarder(new Adapter(ad, null)).onAdMetadataChanged();

        new MetadataForwarder(new Adapter(ad, received)).onAdMetadataChanged();
        assertSame(metadata, received[0]);
        new MetadataForwarder(new Adapter(new InterstitialAd(), received)).onAdMetadataChanged();
        assertTrue(received[0].isEmpty());
    }

    @Test
    public void comparatorsOrderByTimeAndRejectOtherKinds() throws Exception {
        File old = File.createTempFile("old", ".jpg");
        File recent = File.createTempFile("new", ".jpg");
        old.setLastModified(1000000L);
        recent.setLastModified(2000000L);
        assertTrue(new ModifiedTimeComparator<File>().compare(old, recent) < 0);
        assertThrows(ClassCastException.class, () -> new ModifiedTimeComparator<Object>().compare("a", "b"));

        assertTrue(new TimestampComparator<File>(0).compare(recent, old) > 0);
        MediaFile small = new MediaFile("/a", "a", 1, MediaType.IMAGE, false);
        MediaFile large = new MediaFile("/b", "b", 2, MediaType.IMAGE, false);
        assertTrue(new TimestampComparator<MediaFile>(1).compare(small, large) < 0);
        assertEquals(0, new TimestampComparator<MediaFile>(1).compare(small, small));
        assertThrows(NullPointerException.class, () -> new TimestampComparator<File>(2).compare(old, recent));
    }

    @Test
    public void aSecondClickWithinASecondIsDroppedAndRestartsTheWait() {
        int[] clicks = new int[1];
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                clicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        listener.onClick(view);
        listener.onClick(other);
        assertEquals(2, clicks[0]);
        SystemClock.sleep(600);
        listener.onClick(view);
        SystemClock.sleep(600);
        listener.onClick(view);
        assertEquals(2, clicks[0]);
        SystemClock.sleep(1001);
        listener.onClick(view);
        assertEquals(3, clicks[0]);
    }

    @Test
    public void mainThreadExecutorPostsAndNeverRunsInline() {
        boolean[] ran = new boolean[1];
        new MainThreadExecutor().execute(() -> ran[0] = true);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
        assertTrue(ran[0]);
    }
}
