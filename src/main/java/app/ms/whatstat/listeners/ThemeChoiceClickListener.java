package app.ms.whatstat.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class ThemeChoiceClickListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef selection;

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // Item 1 maps to 1, item 2 maps to 2, and any other index, including 0, maps to -1.
        this.selection.element = (item != 1 ? item != 2 ? -1 : 2 : 1);
    }

    public ThemeChoiceClickListener(Ref.IntRef selection) {
        this.selection = selection;
    }
}
