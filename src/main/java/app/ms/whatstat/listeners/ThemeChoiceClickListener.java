package app.ms.whatstat.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Ref;

public final class ThemeChoiceClickListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef selection;

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // Item 1 maps to light, item 2 to dark, and any other index, including 0, follows the system.
        this.selection.element = (item != 1 ? item != 2 ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public ThemeChoiceClickListener(Ref.IntRef selection) {
        this.selection = selection;
    }
}
