/*
 * Opens the app's private SharedPreferences file once, when built from a Context, and keeps it in
 * the prefs field.
 */
package app.media.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {

    public SharedPreferences prefs;

    public static PrefsHolder instance;

    /**
     * Requires a non-null Context; MODE_PRIVATE keeps the file readable only by this app.
     */
    public PrefsHolder(Context mContext) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            throw null;
        }

        // Changing the file name loses every value saved earlier.
        this.prefs = mContext.getSharedPreferences("whatstat_prefs", Context.MODE_PRIVATE);
    }

}
