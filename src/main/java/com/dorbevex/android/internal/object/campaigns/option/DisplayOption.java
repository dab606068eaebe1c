/*
 * Turns the "display_option" JSON of a campaign into display settings and gives them back in the
 * forms views need: pixels, gravity flags, a colour int and entry and exit animations. The JSON
 * constructor starts from the field defaults and replaces each one the object provides.
 * parseOption and createOption differ only in whether a missing object yields defaults or null.
 * Sizes and paddings are stored in dp and converted with the system display density on every
 * getter call, and writeToParcel and the Parcel constructor carry every field in one fixed order.
 */
package com.dorbevex.android.internal.object.campaigns.option;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * How an in-app campaign is displayed, read from the "display_option" object of its contents:
 * {"type", "width", "height" (dp, 0 for the whole screen), "position" (top, center, bottom),
 * "color", "corner_type", "corner_radius", "padding_left", "padding_top", "padding_right",
 * "padding_bottom" (dp), "timeout" (ms), "entry_effect", "exit_effect" (fade, slide_top,
 * slide_bottom, none), "close_button", "close_button_appear_time" (ms)}.
 */
public class DisplayOption implements Parcelable {

    public static final Parcelable.Creator<DisplayOption> CREATOR = new Parcelable.Creator<DisplayOption>() {
        @Override
        public DisplayOption createFromParcel(Parcel in) {
            return new DisplayOption(in);
        }

        @Override
        public DisplayOption[] newArray(int size) {
            return new DisplayOption[size];
        }
    };

    private static final String KEY_DISPLAY_OPTION = "display_option";
    /**
     * Length of every effect except "none", in milliseconds; "none" gets 0.
     */
    private static final long ANIMATION_DURATION = 300;

    public enum Type {
        POPUP, FULLSCREEN, BANNER, EMBEDDED
    }

    /**
     * These initial values are what the public constructor keeps, and what the JSON constructor
     * keeps for the string fields whose keys are absent.
     */
    private Type type = Type.POPUP;
    private int widthInDp;
    private int heightInDp;
    private String position = "center";
    private String color = "#FFFFFF";
    private int cornerType;
    private float cornerRadius;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int timeout;
    private String entryEffect = "fade";
    private String exitEffect = "fade";
    private boolean hasCloseButton;
    private int closeButtonAppearTime;

    public DisplayOption() {
    }

    private DisplayOption(JSONObject json) {
        // optString gives an empty string when "type" is missing, which parseType maps to POPUP.
        type = parseType(json.optString("type"));
        widthInDp = json.optInt("width", 0);
        heightInDp = json.optInt("height", 0);
        // The current field value is the fallback, so a missing key keeps "center" here and
        // "#FFFFFF" for the colour.
        position = json.optString("position", position);
        color = json.optString("color", color);
        cornerType = json.optInt("corner_type", 0);
        cornerRadius = (float) json.optDouble("corner_radius", 0);
        paddingLeft = json.optInt("padding_left", 0);
        paddingTop = json.optInt("padding_top", 0);
        paddingRight = json.optInt("padding_right", 0);
        paddingBottom = json.optInt("padding_bottom", 0);
        timeout = json.optInt("timeout", 0);
        entryEffect = json.optString("entry_effect", entryEffect);
        exitEffect = json.optString("exit_effect", exitEffect);
        hasCloseButton = json.optBoolean("close_button", false);
        closeButtonAppearTime = json.optInt("close_button_appear_time", 0);
    }

    private DisplayOption(Parcel in) {
        // Type.valueOf needs the exact enum name, which writeToParcel supplies through
        // type.name().
        type = Type.valueOf(in.readString());
        widthInDp = in.readInt();
        heightInDp = in.readInt();
        position = in.readString();
        color = in.readString();
        cornerType = in.readInt();
        cornerRadius = in.readFloat();
        paddingLeft = in.readInt();
        paddingTop = in.readInt();
        paddingRight = in.readInt();
        paddingBottom = in.readInt();
        timeout = in.readInt();
        entryEffect = in.readString();
        exitEffect = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, matching writeToParcel.
        hasCloseButton = in.readInt() == 1;
        closeButtonAppearTime = in.readInt();
    }

    private static Type parseType(String value) {
        for (Type type : Type.values()) {
            // Matches ignoring case, so "Banner" or "BANNER" both give BANNER; unknown or empty
            // text falls through to POPUP.
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Type.POPUP;
    }

    /**
     * The option of the contents; the defaults (a popup) when they give none.
     */
    @NonNull
    public static DisplayOption parseOption(JSONObject contents) {
        DisplayOption option = createOption(contents);
        // A missing object gives a popup, centred, white, with fade effects, zero sizes, paddings
        // and timeout, and no close button.
        return option != null ? option : new DisplayOption();
    }

    /**
     * @return the option of the contents, or null when they give none
     */
    @Nullable
    public static DisplayOption createOption(JSONObject contents) {
        // Null contents and contents without the key both end in null.
        JSONObject json = contents != null ? contents.optJSONObject(KEY_DISPLAY_OPTION) : null;
        return json != null ? new DisplayOption(json) : null;
    }

    private static int toPx(int dp) {
        // Uses the density of the system resources, not of a given context; for example 16 dp at
        // density 2.75 gives Math.round(44.0) = 44 px, and 0 dp stays 0.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public Type getType() {
        return type;
    }

    public int getWidthInDp() {
        return widthInDp;
    }

    public int getHeightInDp() {
        return heightInDp;
    }

    public int getWidthInPx() {
        return toPx(widthInDp);
    }

    public int getHeightInPx() {
        return toPx(heightInDp);
    }

    /**
     * @return the gravity of the position
     */
    public int getPosition() {
        // Compared ignoring case; any value other than top or bottom, "center" included, gives
        // Gravity.CENTER.
        if ("top".equalsIgnoreCase(position)) {
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if ("bottom".equalsIgnoreCase(position)) {
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        return Gravity.CENTER;
    }

    /**
     * An unreadable colour gives white.
     */
    public int getColor() {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a malformed string
            // throws and the catch turns it into white.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    public int getCornerType() {
        return cornerType;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getPaddingLeftInPx() {
        return toPx(paddingLeft);
    }

    public int getPaddingTopInPx() {
        return toPx(paddingTop);
    }

    public int getPaddingRightInPx() {
        return toPx(paddingRight);
    }

    public int getPaddingBottomInPx() {
        return toPx(paddingBottom);
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean hasCloseButton() {
        return hasCloseButton;
    }

    public int getCloseButtonAppearTime() {
        return closeButtonAppearTime;
    }

    /** The whole width of the screen. */
    public void setSizeHorizontal() {
        // Width 0 is the whole-screen value, the same as a JSON width of 0.
        widthInDp = 0;
    }

    /** The whole height of the screen. */
    public void setSizeVertical() {
        heightInDp = 0;
    }

    /** The close button shows at once. */
    public void setCloseButtonAppearTime() {
        closeButtonAppearTime = 0;
    }

    public void setHasCloseButton() {
        hasCloseButton = true;
    }

    public Animation getEntryEffect(Context context) {
        // The context is not used; the effect depends only on the stored name.
        return createEffect(entryEffect, true);
    }

    public Animation getExitEffect(Context context) {
        return createEffect(exitEffect, false);
    }

    private static Animation createEffect(String effect, boolean entry) {
        Animation animation;
        if ("slide_top".equalsIgnoreCase(effect) || "slide_bottom".equalsIgnoreCase(effect)) {
            // Offsets are fractions of the view's own height: slide_top starts at -1, one height
            // above, and slide_bottom at 1, one height below.
            float from = "slide_top".equalsIgnoreCase(effect) ? -1f : 1f;
            // On entry the view moves from that offset to 0; on exit from 0 to that offset, so
            // slide_top leaves upwards the way it came in.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, entry ? from : 0, Animation.RELATIVE_TO_SELF, entry ? 0 : from);
        } else if ("none".equalsIgnoreCase(effect)) {
            // An alpha of 1 to 1 changes nothing visible, and with a zero duration it ends at once
            // while still giving callers an Animation.
            animation = new AlphaAnimation(1f, 1f);
        } else {
            // "fade" and any unrecognised name fade in from 0 to 1 on entry and out from 1 to 0 on
            // exit.
            animation = new AlphaAnimation(entry ? 0f : 1f, entry ? 1f : 0f);
        }
        animation.setDuration("none".equalsIgnoreCase(effect) ? 0 : ANIMATION_DURATION);
        return animation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor reads the fields.
        dest.writeString(type.name());
        dest.writeInt(widthInDp);
        dest.writeInt(heightInDp);
        dest.writeString(position);
        dest.writeString(color);
        dest.writeInt(cornerType);
        dest.writeFloat(cornerRadius);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingTop);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingBottom);
        dest.writeInt(timeout);
        dest.writeString(entryEffect);
        dest.writeString(exitEffect);
        dest.writeInt(hasCloseButton ? 1 : 0);
        dest.writeInt(closeButtonAppearTime);
    }

    @Override
    public String toString() {
        return "DisplayOption{type=" + type + ", width=" + widthInDp + ", height=" + heightInDp
                + ", position=" + position + ", timeout=" + timeout + ", closeButton=" + hasCloseButton + '}';
    }
}
