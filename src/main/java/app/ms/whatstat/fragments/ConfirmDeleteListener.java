/*
 * Handles the confirm button of the delete dialog. It first saves the ask-again flag from the
 * shared BooleanRef under "ask_delete_confirmation", then asks the fragment's view model to delete
 * the item at the given position and closes the dialog. Because the preference is written before
 * the view model is read, the choice is recorded even when viewModel is unset and the call throws.
 */
package app.ms.whatstat.fragments;

import android.content.Context;
import android.content.DialogInterface;

import app.media.model.MediaFile;
import app.media.util.PrefsHolder;
import app.status.StatusViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final MediaStatusFragment fragment;
    public final Ref.BooleanRef checkedRef;
    public final int position;
    public final MediaFile item;

    public ConfirmDeleteListener(MediaStatusFragment fragment, Ref.BooleanRef checkedRef, int position, MediaFile item) {
        this.fragment = fragment;
        this.checkedRef = checkedRef;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context requireContext = fragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        // PrefsHolder is created lazily, with double-checked locking on its class, from this
        // fragment's context on first use.
        if (PrefsHolder.instance == null) {
            synchronized (PrefsHolder.class) {
                if (PrefsHolder.instance == null) {
                    PrefsHolder.instance = new PrefsHolder(requireContext);
                }
            }
        }
        PrefsHolder prefsHolder = PrefsHolder.instance;
        if (prefsHolder == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Holds the inverse of the box's last state as written by AskDeleteCheckListener, or the
        // ref's starting value if the box was never touched.
        boolean askAgain = checkedRef.element;
        prefsHolder.prefs.edit().putBoolean("ask_delete_confirmation", askAgain).apply();

        // A viewModel that was never assigned throws here, so nothing is deleted and the dialog is
        // not dismissed.
        StatusViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            viewModel.deleteMedia(position, item);
            dialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
