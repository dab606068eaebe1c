/*
 * Binds the item_history_detail layout to typed fields: a LinearLayout root, one image view and
 * two text views. Callers obtain a binding from inflate, which builds the tree, or from bind,
 * which wraps an existing root. bind looks each view up by id and either returns a complete
 * binding or throws, naming the first view not found. The binding keeps plain references and does
 * no further lookups.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * Because the constructor is private and bind checks each argument first, no instance ever holds a
 * null view.
 */
public final class ItemHistoryDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView historyDetailImage;

    @NonNull
    public final TextView historyDetailSubtitle;

    @NonNull
    public final TextView historyDetailTitle;

    private ItemHistoryDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView historyDetailImage, @NonNull TextView historyDetailSubtitle,
            @NonNull TextView historyDetailTitle) {
        this.rootView = rootView;
        this.historyDetailImage = historyDetailImage;
        this.historyDetailSubtitle = historyDetailSubtitle;
        this.historyDetailTitle = historyDetailTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated root is left detached, and with a null parent it gets no layout params from
        // its XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the item root itself. When needed, the
        // parent is attached on the next line.
        View root = inflater.inflate(R.layout.item_history_detail, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryDetailBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // id tracks the lookup in progress. If historyDetailSubtitle is missing, the break
            // happens with id equal to R.id.historyDetailSubtitle, and the title is never looked
            // up.
            id = R.id.historyDetailImage;
            ImageView historyDetailImage = rootView.findViewById(id);
            if (historyDetailImage == null) {
                break missingId;
            }

            id = R.id.historyDetailSubtitle;
            TextView historyDetailSubtitle = rootView.findViewById(id);
            if (historyDetailSubtitle == null) {
                break missingId;
            }

            id = R.id.historyDetailTitle;
            TextView historyDetailTitle = rootView.findViewById(id);
            if (historyDetailTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, the root type this class expects; any other root
            // type throws.
            return new ItemHistoryDetailBinding((LinearLayout) rootView, historyDetailImage,
                    historyDetailSubtitle, historyDetailTitle);
        }
        // This line is only reached through a break, so the resource name always belongs to a view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
