/*
 * Binds the views of the fragment_ol_tv_live layout to typed fields: a ScrollView root holding two
 * image views, a WebView and two RelativeLayout containers. Both inflate methods end in bind, and
 * bind is also the entry point for a view that was already inflated elsewhere. bind looks up each
 * child by id and builds the object only when all five are found. After that the object only holds
 * the references and never searches the hierarchy again.
 */
package com.torbetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbetix.android.R;

/**
 * The constructor is private, so every instance comes from bind, and all fields are non-null once
 * an object exists.
 */
public final class FragmentOlTvLiveBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView olTvLiveImage;

    @NonNull
    public final RelativeLayout olTvLiveImageContainer;

    @NonNull
    public final ImageView olTvPlayIcon;

    @NonNull
    public final WebView olTvScheduleWebView;

    @NonNull
    public final RelativeLayout olTvScheduleWebViewContainer;

    private FragmentOlTvLiveBinding(@NonNull ScrollView rootView, @NonNull ImageView olTvLiveImage,
            @NonNull RelativeLayout olTvLiveImageContainer, @NonNull ImageView olTvPlayIcon,
            @NonNull WebView olTvScheduleWebView,
            @NonNull RelativeLayout olTvScheduleWebViewContainer) {
        this.rootView = rootView;
        this.olTvLiveImage = olTvLiveImage;
        this.olTvLiveImageContainer = olTvLiveImageContainer;
        this.olTvPlayIcon = olTvPlayIcon;
        this.olTvScheduleWebView = olTvScheduleWebView;
        this.olTvScheduleWebViewContainer = olTvScheduleWebViewContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOlTvLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater creates no layout params for the root from its XML
        // attributes, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOlTvLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here, so it returns the layout's own root rather than the
        // parent; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_ol_tv_live, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOlTvLiveBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            // The id is set before each lookup, so after a break it names the view that was not
            // found. For example, if the first two views exist and olTvPlayIcon does not, id holds
            // R.id.olTvPlayIcon.
            id = R.id.olTvLiveImage;
            ImageView olTvLiveImage = rootView.findViewById(id);
            if (olTvLiveImage == null) {
                break missingId;
            }

            id = R.id.olTvLiveImageContainer;
            RelativeLayout olTvLiveImageContainer = rootView.findViewById(id);
            if (olTvLiveImageContainer == null) {
                break missingId;
            }

            id = R.id.olTvPlayIcon;
            ImageView olTvPlayIcon = rootView.findViewById(id);
            if (olTvPlayIcon == null) {
                break missingId;
            }

            id = R.id.olTvScheduleWebView;
            WebView olTvScheduleWebView = rootView.findViewById(id);
            if (olTvScheduleWebView == null) {
                break missingId;
            }

            id = R.id.olTvScheduleWebViewContainer;
            RelativeLayout olTvScheduleWebViewContainer = rootView.findViewById(id);
            if (olTvScheduleWebViewContainer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ScrollView; any other root type throws
            // ClassCastException here.
            return new FragmentOlTvLiveBinding((ScrollView) rootView, olTvLiveImage,
                    olTvLiveImageContainer, olTvPlayIcon, olTvScheduleWebView,
                    olTvScheduleWebViewContainer);
        }
        // getResourceName returns the full package:type/entry name, so the message names the view
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
