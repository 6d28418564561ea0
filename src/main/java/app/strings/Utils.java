/*
 * A set of static helpers for arithmetic, string building and ad-related binder calls. Most of
 * them join strings or StringBuilder contents, some with an initial capacity. The rest scale
 * numbers, run null checks before a map insert, log errors, and read a binder from a Parcel.
 */
package app.strings;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import e.b.b.d.f.a.q02;
import e.b.c.i.e.b;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public class Utils {

    public static float remap(float f, float a, float b, float c) {
        // Offsets, scales, then shifts: f=3, a=1, b=2, c=5 gives (3-1)*2+5 = 9.
        return ((f - a) * b) + c;
    }

    public static int scaleInt(int a, int b, int c, int d) {
        // Division is integer and truncates: a=7, b=3, c=2, d=1 gives 21/2 = 10, plus 1 is 11; c=0
        // throws ArithmeticException, and a*b can overflow before dividing.
        return (a * b) / c + d;
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        // Appends the view, its adapter, layout manager and context, then returns the whole
        // builder's text, including anything it already held.
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());

        return sb.toString();
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    public static String concat3(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String appendAll(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newSizedBuilder(int size, String s1, String s2, String s3, String s4) {
        return new StringBuilder(size).append(s1).append(s2).append(s3).append(s4);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }   

    /**
     * str4 and newVal enter the map only after both checks pass.
     */
    public static void putValidated(String str1, String str2, q02 value, String str3,
            LinkedHashMap map, String str4, q02 newVal) {
        // Throws if str1 is null, with str2 used as the parameter name in the message.
        Intrinsics.checkNotNullParameter(str1, str2);
        Intrinsics.checkNotNullParameter(value, str3);
        map.put(str4, newVal);
    }

    public static int lengthPlus(String str, int i) {
        // A null str becomes the text "null", so it counts as length 4.
        return String.valueOf(str).length() + i;
    }

    public static void sendConcat(String str1, String str2, b callback) {
        // The two strings are joined before being handed to the callback's b method.
        callback.b(str1 + str2);
    }

    public static RemoteException remoteError(String arg, Throwable cause) {
        // Logs under the tag "Ads" and only returns the exception, so callers must throw it
        // themselves.
        Log.e("Ads", arg, cause);
        return new RemoteException();
    }

    public static IObjectWrapper readBinder(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after reading and must not be used by the caller again.
        parcel.recycle();
        return result;
    }

    public static String buildWithInt(int size, String prefix, int value) {
        // size sets only the initial capacity; longer content still fits.
        StringBuilder sb = new StringBuilder(size);
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String buildWithInts(int size, String prefix, int value1, String separator, int value2) {
        StringBuilder sb = new StringBuilder(size);
        sb.append(prefix);
        sb.append(value1);
        sb.append(separator);
        sb.append(value2);
        return sb.toString();
    }

    public static String buildTwo(int size, String a, String b) {
        return new StringBuilder(size).append(a).append(b).toString();
    }

    public static String buildThree(int size, String a, String b, String c) {
        return new StringBuilder(size).append(a).append(b).append(c).toString();
    }

    public static String buildFour(int size, String a, String b, String c, String d) {
        return new StringBuilder(size).append(a).append(b).append(c).append(d).toString();
    }
}
