/*
 * Closes the dialog whose button was pressed, whichever button it was, and one shared instance
 * with no state serves every dialog.
 */
package app.ms.whatstat.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
