package app.media.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {

    public SharedPreferences prefs;

    public static PrefsHolder instance;

    public PrefsHolder(Context mContext) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            throw null;
        }

        // Mode 0 is MODE_PRIVATE. Changing the file name loses every value saved earlier.
        this.prefs = mContext.getSharedPreferences("whatstat_prefs", 0);
    }

}
