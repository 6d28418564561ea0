/*
 * Flips each checkbox change in a multi-choice dialog and stores it in a shared BooleanRef, so a
 * ticked box records false for the later confirm handler to save.
 */
package app.ms.whatstat.fragments;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class AskDeleteCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Ref.BooleanRef checkedRef;

    public AskDeleteCheckListener(Ref.BooleanRef checkedRef) {
        this.checkedRef = checkedRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // a checked box turns the confirmation off
        checkedRef.element = !isChecked;
    }
}
