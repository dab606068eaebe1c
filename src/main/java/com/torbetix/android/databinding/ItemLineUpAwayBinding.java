/*
 * Binds the item_line_up_away layout, whose root is a RelativeLayout, to three text views. Callers
 * go through inflate, which builds the tree, or call bind on an existing root. bind finds each
 * text view by id in a fixed order. It builds the binding only when all three are present, and
 * otherwise throws with the resource name of the first one missing.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * All three text fields are final and non-null, fixed when bind builds the instance through the
 * private constructor.
 */
public final class ItemLineUpAwayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemLineUpAwayPlayerName;

    @NonNull
    public final TextView itemLineUpAwayPlayerNumber;

    @NonNull
    public final TextView itemLineUpAwayPlayerPosition;

    private ItemLineUpAwayBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemLineUpAwayPlayerName,
            @NonNull TextView itemLineUpAwayPlayerNumber,
            @NonNull TextView itemLineUpAwayPlayerPosition) {
        this.rootView = rootView;
        this.itemLineUpAwayPlayerName = itemLineUpAwayPlayerName;
        this.itemLineUpAwayPlayerNumber = itemLineUpAwayPlayerNumber;
        this.itemLineUpAwayPlayerPosition = itemLineUpAwayPlayerPosition;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLineUpAwayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from its XML attributes, and the
        // result is not attached to any view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLineUpAwayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the item root rather than the
        // parent, and bind searches that root.
        View root = inflater.inflate(R.layout.item_line_up_away, parent, false);
        if (attachToParent) {
            // This requires a non-null parent; calling with attachToParent true and a null parent
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLineUpAwayBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // Each lookup first stores its id, so a break leaves the id of the missing text view.
            // If the name view is absent, for example, id stays R.id.itemLineUpAwayPlayerName and
            // the other two are skipped.
            id = R.id.itemLineUpAwayPlayerName;
            TextView itemLineUpAwayPlayerName = rootView.findViewById(id);
            if (itemLineUpAwayPlayerName == null) {
                break missingId;
            }

            id = R.id.itemLineUpAwayPlayerNumber;
            TextView itemLineUpAwayPlayerNumber = rootView.findViewById(id);
            if (itemLineUpAwayPlayerNumber == null) {
                break missingId;
            }

            id = R.id.itemLineUpAwayPlayerPosition;
            TextView itemLineUpAwayPlayerPosition = rootView.findViewById(id);
            if (itemLineUpAwayPlayerPosition == null) {
                break missingId;
            }

            // The cast assumes a RelativeLayout root; with another root type a ClassCastException
            // is thrown here.
            return new ItemLineUpAwayBinding((RelativeLayout) rootView, itemLineUpAwayPlayerName,
                    itemLineUpAwayPlayerNumber, itemLineUpAwayPlayerPosition);
        }
        // The numeric id is converted to its full resource name, which goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
