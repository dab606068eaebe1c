/*
 * Builds the view tree of an in-app campaign: this frame holds a card, and the card holds the web
 * view that shows the campaign, plus a close button when the option asks for one. A full-screen
 * layout fills the frame and the card with the option's color. Otherwise the card takes the
 * option's size, gravity and margins, and possibly a corner radius, over a transparent frame.
 * Later calls go to the card for entry and exit animations, and to the web view for loading pages,
 * going back and saving state.
 */
package com.dorbevex.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dorbevex.android.FAWebView;
import com.dorbevex.android.R;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.webview.CurrentCampaignAdapter;

/**
 * Content view of the in-app screens: a card holding the campaign's web view, with the close
 * button that the display option asks for.
 */
@SuppressLint("ViewConstructor")
public class InAppLayout extends FrameLayout {

    private final DisplayOption displayOption;
    private final CurrentCampaignAdapter currentCampaignAdapter;
    private final CardView card;
    private final FAWebView webView;

    public InAppLayout(@NonNull Activity activity, boolean fullScreen, @NonNull DisplayOption displayOption,
                       @NonNull CurrentCampaignAdapter currentCampaignAdapter) {
        super(activity);
        this.displayOption = displayOption;
        this.currentCampaignAdapter = currentCampaignAdapter;
        // Only full screen paints the frame; a windowed card sits over a transparent frame, so the
        // screen behind stays visible around it.
        setBackgroundColor(fullScreen ? displayOption.getColor() : Color.TRANSPARENT);

        card = new CardView(activity);
        card.setCardBackgroundColor(displayOption.getColor());
        LayoutParams cardParams;
        if (fullScreen) {
            cardParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // The position goes in as the card's gravity inside the frame, and the paddings become
            // its margins.
            cardParams = new LayoutParams(displayOption.getWidthInPx(), displayOption.getHeightInPx(), displayOption.getPosition());
            cardParams.setMargins(displayOption.getPaddingLeftInPx(), displayOption.getPaddingTopInPx(),
                    displayOption.getPaddingRightInPx(), displayOption.getPaddingBottomInPx());
            // Only corner type 0 applies the option's radius, and only to a windowed card.
            if (displayOption.getCornerType() == 0) {
                card.setRadius(displayOption.getCornerRadius());
            }
        }
        addView(card, cardParams);

        webView = new FAWebView(activity, currentCampaignAdapter);
        webView.setBackgroundColor(displayOption.getColor());
        card.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (displayOption.hasCloseButton()) {
            CloseButton.attachCloseButton(this, card);
            final View closeButton = card.findViewById(R.id.button);
            // A positive appear time hides the button and shows it that many milliseconds later
            // through postDelayed on this view; 0 or less leaves it visible at once.
            if (displayOption.getCloseButtonAppearTime() > 0) {
                closeButton.setVisibility(INVISIBLE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeButton.setVisibility(VISIBLE);
                    }
                }, displayOption.getCloseButtonAppearTime());
            }
        }
    }

    public CurrentCampaignAdapter getCurrentCampaignAdapter() {
        return currentCampaignAdapter;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void applyEntryEffect(Activity activity) {
        card.startAnimation(displayOption.getEntryEffect(activity));
    }

    /**
     * Starts the exit effect; the listener learns its end.
     *
     * @return whether an effect was started
     */
    public boolean applyExitEffect(Activity activity, Animation.AnimationListener listener) {
        Animation animation = displayOption.getExitEffect(activity);
        // Without an exit effect the listener is never called, so a caller that gets false has to
        // finish closing on its own.
        if (animation == null) {
            return false;
        }
        animation.setAnimationListener(listener);
        card.startAnimation(animation);
        return true;
    }

    /**
     * Goes back in the pages of the campaign.
     *
     * @return false when there is no page to go back to
     */
    public boolean goBackEventually() {
        // Back goes through the web view's history first, so false means the campaign is on its
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean isCloseButtonVisible() {
        View closeButton = card.findViewById(R.id.button);
        // False while the delayed appearance is still pending, and when the card holds no view
        // with that id.
        return closeButton != null && closeButton.getVisibility() == VISIBLE;
    }

    /**
     * Only the web view's state, such as its history, goes into the bundle; the card and button
     * come from the constructor again.
     */
    public void saveState(Bundle outState) {
        webView.saveState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        webView.restoreState(savedInstanceState);
    }
}
