/*
 * Binds the item_carousel layout to typed fields: a RelativeLayout root with two image views and
 * three text views. Callers use inflate to create the view tree, or bind to wrap one that already
 * exists. Both routes go through bind, which finds each child by id in declaration order. It
 * returns a complete binding or throws on the first absent view, so a caller never receives a
 * binding with null fields.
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
 * Instances can only be built by bind through the private constructor, so each one matches a
 * single inflated item view.
 */
public final class ItemCarouselBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView itemCarouselDatetime;

    @NonNull
    public final TextView itemCarouselTag;

    @NonNull
    public final TextView itemCarouselTitle;

    @NonNull
    public final ImageView playIcon;

    private ItemCarouselBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull TextView itemCarouselDatetime, @NonNull TextView itemCarouselTag,
            @NonNull TextView itemCarouselTitle, @NonNull ImageView playIcon) {
        this.rootView = rootView;
        this.image = image;
        this.itemCarouselDatetime = itemCarouselDatetime;
        this.itemCarouselTag = itemCarouselTag;
        this.itemCarouselTitle = itemCarouselTitle;
        this.playIcon = playIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, and it has no layout params derived from a parent because the
        // parent passed on is null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the item root itself. The given
        // parent, if any, is used only to build the root's layout params.
        View root = inflater.inflate(R.layout.item_carousel, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent makes this line throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarouselBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // Before each lookup id is overwritten, so the labeled break carries out the id of
            // whichever view is absent. For example, if only playIcon is missing, id ends as
            // R.id.playIcon.
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.itemCarouselDatetime;
            TextView itemCarouselDatetime = rootView.findViewById(id);
            if (itemCarouselDatetime == null) {
                break missingId;
            }

            id = R.id.itemCarouselTag;
            TextView itemCarouselTag = rootView.findViewById(id);
            if (itemCarouselTag == null) {
                break missingId;
            }

            id = R.id.itemCarouselTitle;
            TextView itemCarouselTitle = rootView.findViewById(id);
            if (itemCarouselTitle == null) {
                break missingId;
            }

            id = R.id.playIcon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ItemCarouselBinding((RelativeLayout) rootView, image, itemCarouselDatetime,
                    itemCarouselTag, itemCarouselTitle, playIcon);
        }
        // The id is turned into its resource name so that the exception text identifies the
        // missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
