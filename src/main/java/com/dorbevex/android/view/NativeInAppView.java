/*
 * Inflates the classic dialog layout and fills it from a classic campaign: title and text, one
 * button per campaign button stacked vertically, and a dismiss button. Taps on the custom buttons
 * go to the hosting DialogActivity with the tapped campaign button. The dismiss button finishes
 * that activity.
 */
package com.dorbevex.android.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevex.android.R;
import com.dorbevex.android.internal.activities.DialogActivity;
import com.dorbevex.android.internal.object.campaigns.ClassicCampaign;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;

/**
 * The dialog of a classic campaign: title, text, its custom buttons and a dismiss button.
 */
@SuppressLint("ViewConstructor")
public class NativeInAppView extends LinearLayout {

    public NativeInAppView(final DialogActivity activity, final ClassicCampaign campaign) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.in_app_dialog, this, true);
        ((TextView) findViewById(R.id.dialog_title)).setText(campaign.getTitle());
        ((TextView) findViewById(R.id.content_view)).setText(campaign.getText());

        LinearLayout buttonsContainer = (LinearLayout) findViewById(R.id.layout_button_containter);
        buttonsContainer.setOrientation(LinearLayout.VERTICAL);
        // The two fixed buttons of the layout stay hidden; the campaign's own buttons are added to
        // the container instead.
        findViewById(R.id.button1).setVisibility(GONE);
        findViewById(R.id.button2).setVisibility(GONE);
        // A null button list leaves the dismiss button as the only one.
        if (campaign.getCampaignButtons() != null) {
            // Each listener captures its own campaignButton, so a tap reports the button that was
            // tapped.
            for (final CampaignButton campaignButton : campaign.getCampaignButtons()) {
                Button button = new Button(activity);
                button.setText(campaignButton.getTitle());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onNativeAlertCustomButtonTapped(campaignButton);
                    }
                });
                buttonsContainer.addView(button);
            }
        }

        Button dismiss = (Button) findViewById(R.id.button3);
        // The third layout button is always shown as the dismiss button, labelled with the
        // campaign's text.
        dismiss.setVisibility(VISIBLE);
        dismiss.setText(campaign.getDismissButtonText());
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
