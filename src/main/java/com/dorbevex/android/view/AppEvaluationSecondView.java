/*
 * Fills the shared in-app dialog layout with an evaluation campaign's follow-up screen, using the
 * positive or negative texts that dialogView selects. The positive screen shows a dismiss button
 * and a rate button side by side, and the negative screen shows only a dismiss button. Dismiss
 * finishes the hosting DialogActivity, while rate hands the campaign to the activity. Any other
 * dialogView value leaves the inflated layout's own texts and buttons untouched.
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

public class AppEvaluationSecondView extends LinearLayout {
    public AppEvaluationSecondView(final DialogActivity activity, final EvaluationCampaign campaign, DialogActivity.DialogView dialogView) {
        super(activity);
        // Attaching to this LinearLayout makes the inflated views its children, so the
        // findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.in_app_dialog, this, true);
        // The casts require the layout to declare these views as AppCompatTextView, or a
        // ClassCastException is thrown.
        final TextView dialogTitle = (AppCompatTextView) findViewById(R.id.dialog_title);
        final TextView dialogContent = (AppCompatTextView) findViewById(R.id.content_view);
        LinearLayout dialogButtonsContainer = (LinearLayout) findViewById(R.id.layout_button_containter);
        dialogButtonsContainer.setOrientation(LinearLayout.HORIZONTAL);

        // A null dialogView throws NullPointerException here.
        if (dialogView.equals(DialogActivity.DialogView.POSITIVE)) {
            Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            dialogTitle.setTypeface(typeface);
            dialogTitle.setText(campaign.getPosTitle());
            Typeface typeface2 = Typeface.create("sans-serif", Typeface.NORMAL);
            dialogContent.setTypeface(typeface2);
            dialogContent.setText(campaign.getPosContents());


            final Button dismiss = (Button) findViewById(R.id.button1);
            // Only button1 and button2 are made visible; button3 keeps whatever visibility the
            // layout gives it.
            dismiss.setVisibility(VISIBLE);
            dismiss.setText(campaign.getPosDismiss());
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the activity closes the screen without telling the activity the
                    // campaign was dismissed.
                    activity.finish();
                }
            });
            final Button rate = (Button) findViewById(R.id.button2);
            rate.setVisibility(VISIBLE);
            rate.setText(campaign.getPosRate());
            rate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rate tap is only forwarded; this view does not finish the activity
                    // itself.
                    activity.onEvaluationRateButtonTapped(campaign);
                }
            });
        } else if (dialogView.equals(DialogActivity.DialogView.NEGATIVE)) {
            Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            dialogTitle.setTypeface(typeface);
            dialogTitle.setText(campaign.getNegTitle());
            Typeface typeface2 = Typeface.create("sans-serif", Typeface.NORMAL);
            dialogContent.setTypeface(typeface2);
            dialogContent.setText(campaign.getNegContents());
            // Repeats the horizontal orientation already set above.
            dialogButtonsContainer.setOrientation(LinearLayout.HORIZONTAL);
            Button dismiss = (Button) findViewById(R.id.button1);
            dismiss.setVisibility(VISIBLE);
            dismiss.setText(campaign.getNegDismiss());
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
