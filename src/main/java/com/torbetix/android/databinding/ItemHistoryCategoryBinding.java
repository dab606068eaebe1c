/*
 * Binds the item_history_category layout, whose root is a RelativeLayout, to three fields: an
 * image view and two text views. The two inflate overloads create the layout and pass its root to
 * bind, and bind can also be called directly on an inflated view. bind checks the three ids in
 * order and builds the object only after all three resolve. Otherwise it throws with the name of
 * the first one missing.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * The fields are final and set only by the private constructor, which only bind calls with
 * non-null views.
 */
public final class ItemHistoryCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView historyCategoryImage;

    @NonNull
    public final TextView historyCategorySubtitle;

    @NonNull
    public final TextView historyCategoryTitle;

    private ItemHistoryCategoryBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView historyCategoryImage, @NonNull TextView historyCategorySubtitle,
            @NonNull TextView historyCategoryTitle) {
        this.rootView = rootView;
        this.historyCategoryImage = historyCategoryImage;
        this.historyCategorySubtitle = historyCategorySubtitle;
        this.historyCategoryTitle = historyCategoryTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout attributes get no layout params, and the view
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater returns this layout's root, not the parent, so bind can
        // search the right tree.
        View root = inflater.inflate(R.layout.item_history_category, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent; a null one throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryCategoryBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // The first lookup runs before the others. If the image is missing, id stays
            // R.id.historyCategoryImage and neither text view is checked.
            id = R.id.historyCategoryImage;
            ImageView historyCategoryImage = rootView.findViewById(id);
            if (historyCategoryImage == null) {
                break missingId;
            }

            id = R.id.historyCategorySubtitle;
            TextView historyCategorySubtitle = rootView.findViewById(id);
            if (historyCategorySubtitle == null) {
                break missingId;
            }

            id = R.id.historyCategoryTitle;
            TextView historyCategoryTitle = rootView.findViewById(id);
            if (historyCategoryTitle == null) {
                break missingId;
            }

            // This casts the bound root to RelativeLayout, so a layout with another root type
            // fails with ClassCastException.
            return new ItemHistoryCategoryBinding((RelativeLayout) rootView, historyCategoryImage,
                    historyCategorySubtitle, historyCategoryTitle);
        }
        // The lookup of the name happens only on the failure path, so it costs nothing when every
        // view is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
