/*
 * Binds the item_line_up_home layout to three text view fields under a RelativeLayout root. Both
 * inflate methods build the view tree and hand its root to bind, and bind also accepts a root
 * inflated elsewhere. bind resolves the three ids in order and either returns a binding with every
 * field set or throws a NullPointerException naming the first id that was not found. The binding
 * never searches the hierarchy again after construction.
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
 * Only bind can create instances through the private constructor, so every binding has all three
 * text views present.
 */
public final class ItemLineUpHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemLineUpHomePlayerName;

    @NonNull
    public final TextView itemLineUpHomePlayerNumber;

    @NonNull
    public final TextView itemLineUpHomePlayerPosition;

    private ItemLineUpHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemLineUpHomePlayerName,
            @NonNull TextView itemLineUpHomePlayerNumber,
            @NonNull TextView itemLineUpHomePlayerPosition) {
        this.rootView = rootView;
        this.itemLineUpHomePlayerName = itemLineUpHomePlayerName;
        this.itemLineUpHomePlayerNumber = itemLineUpHomePlayerNumber;
        this.itemLineUpHomePlayerPosition = itemLineUpHomePlayerPosition;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLineUpHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and nothing is attached, so the item has no parent-derived layout
        // params until one is set.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLineUpHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed so the inflater returns the item root and not the parent; the
        // parent, when given, only shapes the layout params.
        View root = inflater.inflate(R.layout.item_line_up_home, parent, false);
        if (attachToParent) {
            // This line throws if attaching is requested without a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLineUpHomeBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // id is assigned before every lookup so that after a break it names the missing view.
            // If all but the position view exist, id ends as R.id.itemLineUpHomePlayerPosition.
            id = R.id.itemLineUpHomePlayerName;
            TextView itemLineUpHomePlayerName = rootView.findViewById(id);
            if (itemLineUpHomePlayerName == null) {
                break missingId;
            }

            id = R.id.itemLineUpHomePlayerNumber;
            TextView itemLineUpHomePlayerNumber = rootView.findViewById(id);
            if (itemLineUpHomePlayerNumber == null) {
                break missingId;
            }

            id = R.id.itemLineUpHomePlayerPosition;
            TextView itemLineUpHomePlayerPosition = rootView.findViewById(id);
            if (itemLineUpHomePlayerPosition == null) {
                break missingId;
            }

            // This succeeds only when the layout's root is a RelativeLayout; any other root type
            // throws ClassCastException.
            return new ItemLineUpHomeBinding((RelativeLayout) rootView, itemLineUpHomePlayerName,
                    itemLineUpHomePlayerNumber, itemLineUpHomePlayerPosition);
        }
        // The failure path names the view by its resource name, which makes the exception message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
