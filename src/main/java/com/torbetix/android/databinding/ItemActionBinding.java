/*
 * Binds the item_action layout, whose root is a LinearLayout, to twelve typed view fields. They
 * are two RelativeLayout groups, home and away, each with an icon, a title and a subtitle, plus
 * two further LinearLayouts and two standalone text views. The inflate overloads build the view
 * tree and pass its root to bind. bind resolves every id in a fixed order and either returns a
 * fully populated binding or throws, naming the first id it could not find.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * Every field is final and is assigned once in the private constructor. A binding therefore always
 * reflects the view tree that bind received and is never partly filled.
 */
public final class ItemActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout action;

    @NonNull
    public final TextView actionBreak;

    @NonNull
    public final RelativeLayout away;

    @NonNull
    public final ImageView awayIcon;

    @NonNull
    public final TextView awaySubtitle;

    @NonNull
    public final TextView awayTitle;

    @NonNull
    public final RelativeLayout home;

    @NonNull
    public final ImageView homeIcon;

    @NonNull
    public final TextView homeSubtitle;

    @NonNull
    public final TextView homeTitle;

    @NonNull
    public final LinearLayout middle;

    @NonNull
    public final TextView minute;

    private ItemActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout action,
            @NonNull TextView actionBreak, @NonNull RelativeLayout away, @NonNull ImageView awayIcon,
            @NonNull TextView awaySubtitle, @NonNull TextView awayTitle,
            @NonNull RelativeLayout home, @NonNull ImageView homeIcon,
            @NonNull TextView homeSubtitle, @NonNull TextView homeTitle,
            @NonNull LinearLayout middle, @NonNull TextView minute) {
        this.rootView = rootView;
        this.action = action;
        this.actionBreak = actionBreak;
        this.away = away;
        this.awayIcon = awayIcon;
        this.awaySubtitle = awaySubtitle;
        this.awayTitle = awayTitle;
        this.home = home;
        this.homeIcon = homeIcon;
        this.homeSubtitle = homeSubtitle;
        this.homeTitle = homeTitle;
        this.middle = middle;
        this.minute = minute;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        // This passes a null parent and no attaching, so the returned root has no parent-derived
        // layout params and belongs to no view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false so that the inflater returns the item's own root,
        // which bind needs. Attaching, when requested, happens on the next line instead.
        View root = inflater.inflate(R.layout.item_action, parent, false);
        if (attachToParent) {
            // This throws if attachToParent is true but parent is null, so callers that attach
            // must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // findViewById searches the root and all its descendants. The lookups run in the same
            // order as the constructor's parameters, and id is updated before each one so that a
            // break leaves it naming the missing view.
            id = R.id.action;
            LinearLayout action = rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            id = R.id.actionBreak;
            TextView actionBreak = rootView.findViewById(id);
            if (actionBreak == null) {
                break missingId;
            }

            id = R.id.away;
            RelativeLayout away = rootView.findViewById(id);
            if (away == null) {
                break missingId;
            }

            id = R.id.awayIcon;
            ImageView awayIcon = rootView.findViewById(id);
            if (awayIcon == null) {
                break missingId;
            }

            id = R.id.awaySubtitle;
            TextView awaySubtitle = rootView.findViewById(id);
            if (awaySubtitle == null) {
                break missingId;
            }

            id = R.id.awayTitle;
            TextView awayTitle = rootView.findViewById(id);
            if (awayTitle == null) {
                break missingId;
            }

            // The home group is checked only after the whole away group has been found. When both
            // groups are missing, the exception reports R.id.away and never reaches home.
            id = R.id.home;
            RelativeLayout home = rootView.findViewById(id);
            if (home == null) {
                break missingId;
            }

            id = R.id.homeIcon;
            ImageView homeIcon = rootView.findViewById(id);
            if (homeIcon == null) {
                break missingId;
            }

            id = R.id.homeSubtitle;
            TextView homeSubtitle = rootView.findViewById(id);
            if (homeSubtitle == null) {
                break missingId;
            }

            id = R.id.homeTitle;
            TextView homeTitle = rootView.findViewById(id);
            if (homeTitle == null) {
                break missingId;
            }

            id = R.id.middle;
            LinearLayout middle = rootView.findViewById(id);
            if (middle == null) {
                break missingId;
            }

            id = R.id.minute;
            TextView minute = rootView.findViewById(id);
            if (minute == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; another root type raises
            // ClassCastException.
            return new ItemActionBinding((LinearLayout) rootView, action, actionBreak, away,
                    awayIcon, awaySubtitle, awayTitle, home, homeIcon, homeSubtitle, homeTitle,
                    middle, minute);
        }
        // This is reached only through a break, so id always holds the id whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries the resource
        // name, such as one ending in id/minute when only the last lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
