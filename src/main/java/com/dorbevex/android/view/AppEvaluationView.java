/*
 * Builds the first screen of an evaluation campaign inside the shared in-app dialog layout, using
 * the campaign's global texts. Three buttons are stacked vertically. button1 reports a positive
 * answer to the hosting DialogActivity, button2 a negative one, and button3 dismisses by finishing
 * the activity.
 */
package com.dorbevex.android.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorbevex.android.R;
import com.dorbevex.android.internal.activities.DialogActivity;
import com.dorbevex.android.internal.object.campaigns.EvaluationCampaign;

public class AppEvaluationView extends LinearLayout {
    public AppEvaluationView(final DialogActivity activity, final EvaluationCampaign campaign) {

        super(activity);
        // Inflating into this LinearLayout lets the findViewById calls below locate the layout's
        // views.
        LayoutInflater.from(activity).inflate(R.layout.in_app_dialog, this, true);
        final TextView dialogTitle = (AppCompatTextView) findViewById(R.id.dialog_title);
        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        dialogTitle.setTypeface(typeface);
        dialogTitle.setText(campaign.getGlobalTitle());

        final TextView dialogContent = (AppCompatTextView) findViewById(R.id.content_view);
        Typeface typeface2 = Typeface.create("sans-serif", Typeface.NORMAL);
        dialogContent.setTypeface(typeface2);

        final LinearLayout dialogButtonsContainer = (LinearLayout) findViewById(R.id.layout_button_containter);

        dialogContent.setText(campaign.getGlobalContents());
        // Vertical stacking keeps the three buttons in one column.
        dialogButtonsContainer.setOrientation(LinearLayout.VERTICAL);

        // Here button3 dismisses, whereas in the follow-up view button1 is the dismiss button.
        Button dismiss = (Button) findViewById(R.id.button3);
        dismiss.setVisibility(VISIBLE);
        dismiss.setText(campaign.getGlobalDismiss());
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        Button neutral = (Button) findViewById(R.id.button2);
        neutral.setVisibility(VISIBLE);
        neutral.setText(campaign.getGlobalNeg());
        neutral.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative choice is only reported to the activity; the activity decides what
                // follows.
                activity.onEvaluationNegativeButtonTapped(campaign);

            }
        });
        // button1 carries the positive answer on this screen.
        Button positive = (Button) findViewById(R.id.button1);
        positive.setVisibility(VISIBLE);
        positive.setText(campaign.getGlobalPos());
        positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onEvaluationPositiveButtonTapped(campaign);
            }
        });
    }

}
