/*
 * A stateless click handler that only dismisses its dialog, shared through the one static
 * instance.
 */
package app.ms.whatstat.fragments;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
