/*
 * Adds a close icon to a card. The icon is pinned to the top-right corner of a full-width
 * RelativeLayout strip that is appended to the card. Clicking it calls onClose on the layout's
 * current campaign adapter, and only when the layout's context is an Activity. The class offers
 * only static helpers.
 */
package com.dorbevex.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dorbevex.android.R;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

public class CloseButton {
    /**
     * The private constructor prevents any instance.
     */
    private CloseButton() {
    }

    /**
     * Attach the close button
     *
     * @param layout the layout whose current campaign is closed on click
     * @param card   the card to which the button is attached
     */
    static void attachCloseButton(@NonNull final InAppLayout layout, @NonNull CardView card) {
        createAndAddCloseButton(card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = layout.getContext();
                // With a non-Activity context, a click does nothing.
                if (context instanceof Activity) {
                    // The adapter is used without a null check.
                    CurrentCampaignAdapter adapter = layout.getCurrentCampaignAdapter();
                    adapter.onClose();
                }
            }
        });
    }

    private static void addCloseButton(ViewGroup rootView, ImageView button) {
        // The wrapper is needed because the alignment rules set in createCloseButton take effect
        // only inside a RelativeLayout parent.
        RelativeLayout relativeLayout = new RelativeLayout(button.getContext());
        ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(button);
        //close button will now be on top right
        rootView.addView(relativeLayout, relativeLayoutParams);
    }

    private static void createAndAddCloseButton(@NonNull ViewGroup root, @NonNull View.OnClickListener clickListener) {
        ImageView button = createCloseButton(root.getContext(), clickListener);
        addCloseButton(root, button);
    }

    private static ImageView createCloseButton(@NonNull Context context, @NonNull View.OnClickListener clickListener) {
        ImageView button = new ImageView(context);

        button.setImageResource(R.drawable.ic_menu_close_clear_cancel);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        button.setLayoutParams(layoutParams);

        button.setOnClickListener(clickListener);

        // Every close button gets this same id.
        button.setId(R.id.button);
        return button;
    }
}
