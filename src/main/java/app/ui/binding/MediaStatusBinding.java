/*
 * Inflates the media status fragment layout and collects its views into one object: a
 * RecyclerView, a horizontal guideline, an icon, title and info text, and a Group. inflate looks
 * up each view in turn and throws as soon as one is missing, naming it by resource name; otherwise
 * the constructor just stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.ms.whatstat.R;

public final class MediaStatusBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    public MediaStatusBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
                              @NonNull AppCompatImageView icon, @NonNull Group emptyGroup,
                              @NonNull AppCompatTextView infoText,
                              @NonNull AppCompatTextView titleText,
                              @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.guideline = guideline;
        this.icon = icon;
        this.emptyGroup = emptyGroup;
        this.infoText = infoText;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates with attach set to false and adds the root by hand afterwards when asked, so the
     * lookups run the same way in both cases; parent must be non-null when attachToParent is true
     * because addView is called on it.
     */
    @NonNull
    public static MediaStatusBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // The labeled block lets each failed lookup set id and fall out to the single throw below,
        // while success returns from inside the block.
        missingId:
        {
            // Lookups run in a fixed order, so when several views are missing the exception names
            // the first one in this order.
            Guideline guideline = root.findViewById(R.id.horizontal_mid_guideline);
            if (guideline != null) {
                AppCompatImageView icon = root.findViewById(R.id.icon);
                if (icon != null) {
                    Group emptyGroup = root.findViewById(R.id.no_item_group);
                    if (emptyGroup != null) {
                        AppCompatTextView infoText = root.findViewById(R.id.no_item_info);
                        if (infoText != null) {
                            AppCompatTextView titleText = root.findViewById(R.id.no_item_title);
                            if (titleText != null) {
                                RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
                                if (recyclerView != null) {
                                    // The cast assumes the fragment layout's root is a
                                    // ConstraintLayout.
                                    return new MediaStatusBinding((ConstraintLayout) root, guideline, icon, emptyGroup, infoText, titleText, recyclerView);
                                }
                                id = R.id.recycler_view;
                            } else {
                                id = R.id.no_item_title;
                            }
                        } else {
                            id = R.id.no_item_info;
                        }
                    } else {
                        id = R.id.no_item_group;
                    }
                } else {
                    id = R.id.icon;
                }
            } else {
                id = R.id.horizontal_mid_guideline;
            }
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
