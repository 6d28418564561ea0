package app.ms.whatstat.listeners;

import android.content.DialogInterface;

public final class ThemeChoiceClickListener implements DialogInterface.OnClickListener {
    public final i.g.b.e_2 selection;

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // Item 1 maps to 1, item 2 maps to 2, and any other index, including 0, maps to -1.
        this.selection.b = (item != 1 ? item != 2 ? -1 : 2 : 1);
    }

    public ThemeChoiceClickListener(i.g.b.e_2 selection) {
        this.selection = selection;
    }
}
