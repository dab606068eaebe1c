/*
 * Holds a rating-prompt message made of thirteen display strings, grouped by the global_, neg_ and
 * pos_ key prefixes. parse reads every key through a lenient helper, so a missing key yields an
 * empty string and a log line instead of an exception. The Parcel constructor and writeToParcel
 * carry the same thirteen strings, after the base class data, in one fixed order.
 * createFollowMessage puts only the global title and contents into a popup-layout evaluation inbox
 * entry.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.utils.Ln;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an evaluation message
 *
 */
public class EvaluationCampaign extends Campaign {

    /**
     * Each of these thirteen strings is filled from the JSON key in the matching KEY_ constant
     * below. None is null after parse, because missing keys become empty strings.
     */
    private String globalTitle;
    private String globalContents;
    private String globalPos;
    private String globalNeg;
    private String globalDismiss;
    private String negTitle;
    private String negContents;
    private String negDismiss;
    private String posTitle;
    private String posContents;
    private String posRate;
    private String posDismiss;
    private String posRateUrl;

    private static final String KEY_GLOBAL_TITLE = "global_title";
    private static final String KEY_GLOBAL_CONTENTS = "global_contents";
    private static final String KEY_GLOBAL_POS = "global_pos";
    private static final String KEY_GLOBAL_NEG = "global_neg";
    private static final String KEY_GLOBAL_DISMISS = "global_dismiss";
    private static final String KEY_NEG_TITLE = "neg_title";
    private static final String KEY_NEG_CONTENTS = "neg_contents";
    private static final String KEY_NEG_DISMISS = "neg_dismiss";
    private static final String KEY_POS_TITLE = "pos_title";
    private static final String KEY_POS_CONTENTS = "pos_contents";
    private static final String KEY_POS_RATE = "pos_rate";
    private static final String KEY_POS_RATE_URL = "pos_rate_url";
    private static final String KEY_POS_DISMISS = "pos_dismiss";

    public static final Parcelable.Creator<EvaluationCampaign> CREATOR = new Parcelable.Creator<EvaluationCampaign>() {
        public EvaluationCampaign createFromParcel(Parcel in) {
            return new EvaluationCampaign(in);
        }

        public EvaluationCampaign[] newArray(int size) {
            return new EvaluationCampaign[size];
        }
    };

    /**
     * Used only by get, to report keys that could not be read.
     */
    private static final Ln logger = new Ln(EvaluationCampaign.class);

    public EvaluationCampaign() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them: the five global texts, then the
     * three neg texts, then pos title, contents, rate, dismiss and rate link. A change to one list
     * must be mirrored in the other, or later fields take their neighbours' values.
     */
    public EvaluationCampaign(Parcel in) {
        super(in);
        this.globalTitle = in.readString();
        this.globalContents = in.readString();
        this.globalPos = in.readString();
        this.globalNeg = in.readString();
        this.globalDismiss = in.readString();
        this.negTitle = in.readString();
        this.negContents = in.readString();
        this.negDismiss = in.readString();
        this.posTitle = in.readString();
        this.posContents = in.readString();
        this.posRate = in.readString();
        this.posDismiss = in.readString();
        this.posRateUrl = in.readString();
    }

    /**
     * Wraps getString so one bad key cannot abort the whole parse. For example, with no
     * "neg_title" key it logs "Cannot parse key : neg_title" and returns "", and parse carries on
     * with the next key.
     */
    private static String get(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            logger.e("Cannot parse key : " + key, e);
            return "";
        }
    }

    /**
     * Parse the jsonObject to generate an EvaluationCampaign
     *
     * @param identifier : the message identifier
     * @param jsonObject : the JSON object of the campaign
     * @return the EvaluationCampaign object
     */
    public static EvaluationCampaign parse(String identifier, JSONObject jsonObject) {
        // Declares no JSONException because every key goes through get. Even an empty object gives
        // a campaign whose thirteen texts are all empty strings.
        EvaluationCampaign inAppCampaign = new EvaluationCampaign();
        inAppCampaign.setCampaignType(CampaignType.EVALUATION);

        inAppCampaign.setIdentifier(identifier);

        // Each setter takes the value of its own key, so the order of these calls does not matter.
        // The Parcel order is fixed separately in writeToParcel.
        inAppCampaign.setGlobalTitle(get(jsonObject, KEY_GLOBAL_TITLE));
        inAppCampaign.setGlobalContents(get(jsonObject, KEY_GLOBAL_CONTENTS));
        inAppCampaign.setGlobalPos(get(jsonObject, KEY_GLOBAL_POS));
        inAppCampaign.setGlobalNeg(get(jsonObject, KEY_GLOBAL_NEG));
        inAppCampaign.setGlobalDismiss(get(jsonObject, KEY_GLOBAL_DISMISS));
        inAppCampaign.setNegTitle(get(jsonObject, KEY_NEG_TITLE));
        inAppCampaign.setNegContents(get(jsonObject, KEY_NEG_CONTENTS));
        inAppCampaign.setNegDismiss(get(jsonObject, KEY_NEG_DISMISS));
        inAppCampaign.setPosTitle(get(jsonObject, KEY_POS_TITLE));
        inAppCampaign.setPosContents(get(jsonObject, KEY_POS_CONTENTS));
        inAppCampaign.setPosRate(get(jsonObject, KEY_POS_RATE));
        inAppCampaign.setPosDismiss(get(jsonObject, KEY_POS_DISMISS));
        inAppCampaign.setPosRateUrl(get(jsonObject, KEY_POS_RATE_URL));

        return inAppCampaign;
    }

    private void setGlobalContents(String globalContents) {
        this.globalContents = globalContents;
    }

    private void setGlobalDismiss(String globalDismiss) {
        this.globalDismiss = globalDismiss;
    }

    private void setGlobalNeg(String globalNeg) {
        this.globalNeg = globalNeg;
    }

    private void setGlobalPos(String globalPos) {
        this.globalPos = globalPos;
    }

    private void setGlobalTitle(String globalTitle) {
        this.globalTitle = globalTitle;
    }

    private void setNegContents(String negContents) {
        this.negContents = negContents;
    }

    private void setNegDismiss(String negDismiss) {
        this.negDismiss = negDismiss;
    }

    private void setNegTitle(String negTitle) {
        this.negTitle = negTitle;
    }

    private void setPosContents(String posContents) {
        this.posContents = posContents;
    }

    private void setPosDismiss(String posDismiss) {
        this.posDismiss = posDismiss;
    }

    private void setPosRate(String posRate) {
        this.posRate = posRate;
    }

    private void setPosRateUrl(String posRateUrl) {
        this.posRateUrl = posRateUrl;
    }

    private void setPosTitle(String posTitle) {
        this.posTitle = posTitle;
    }

    /**
     * Only the global title and contents are copied into the inbox entry. The neg and pos texts
     * are not copied into it.
     */
    @Override
    @NonNull
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setBody(globalContents);
        followMessage.setTitle(globalTitle);
        followMessage.setMessageType("evaluation");
        followMessage.setLayout("popup");
        return followMessage;
    }

    public String getGlobalContents() {
        return this.globalContents;
    }

    public String getGlobalDismiss() {
        return this.globalDismiss;
    }

    public String getGlobalNeg() {
        return this.globalNeg;
    }

    public String getGlobalPos() {
        return this.globalPos;
    }

    public String getGlobalTitle() {
        return this.globalTitle;
    }

    public String getNegContents() {
        return this.negContents;
    }

    public String getNegDismiss() {
        return this.negDismiss;
    }

    public String getNegTitle() {
        return this.negTitle;
    }

    public String getPosContents() {
        return this.posContents;
    }

    public String getPosDismiss() {
        return this.posDismiss;
    }

    public String getPosRate() {
        return this.posRate;
    }

    public String getPosRateUrl() {
        return this.posRateUrl;
    }

    public String getPosTitle() {
        return this.posTitle;
    }

    /**
     * Must stay in step with the Parcel constructor, field for field, after the base data written
     * by super.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(globalTitle);
        dest.writeString(globalContents);
        dest.writeString(globalPos);
        dest.writeString(globalNeg);
        dest.writeString(globalDismiss);
        dest.writeString(negTitle);
        dest.writeString(negContents);
        dest.writeString(negDismiss);
        dest.writeString(posTitle);
        dest.writeString(posContents);
        dest.writeString(posRate);
        dest.writeString(posDismiss);
        dest.writeString(posRateUrl);
    }

}
