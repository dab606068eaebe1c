/*
 * Parses a push notification JSON string and turns it into a FollowMessage. parse first checks
 * that the payload has an aps object holding other.FA, and only then runs the private constructor.
 * The constructor reads title, alert, sound and category from aps, and the identifier, attachment,
 * custom parameters, deep link, campaign-pull flag and badge delta from FA. getAttachment and
 * isSilent also consult the custom parameters, where fa_attachment and fa_silence live.
 * createFollowMessage copies the parsed values onto a new FollowMessage and uses hashCode as its
 * notification id.
 */
package com.dorbevex.android.internal.object;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.FollowPushAdapter;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushData implements FollowPushAdapter {

   public static final String SOUND_DEFAULT_VALUE = "default";
   private static final Ln logger = new Ln(FollowPushAdapter.class);
   /**
    * Key names of the expected payload, shaped as {"aps": {"title", "alert", "sound", "category",
    * "other": {"FA": {"i", "c", "dlu", "badge_delta", "pull_campaigns", "attachment"}}}}; the
    * parsing code spells these names out as literals, so changing a constant alone does not change
    * parsing.
    */
   private static final String ROOT_KEY = "aps";
   private static final String IDENTIFIER_KEY = "i";
   private static final String TITLE_KEY = "title";
   private static final String ALERT_KEY = "alert";
   private static final String BADGE_KEY = "badge_delta";
   private static final String SOUND_KEY = "sound";
   private static final String OTHER_KEY = "other";
   private static final String FA_KEY = "FA";
   private static final String DEEP_LINK_URL_PARAMS_KEY = "dlu";
   private static final String CUSTOM_PARAMS_KEY = "c";
   private static final String CUSTOM_PARAMS_KEY_KEY = "k";
   private static final String CUSTOM_PARAMS_VALUE_KEY = "v";
   private static final String CATEGORY_KEY = "category";
   private static final String KEY_ATTACHMENT = "attachment";
   /**
    * These name custom parameters, not payload keys: fa_attachment supplies the attachment when FA
    * has none, and fa_silence marks a silent push.
    */
   private static final String KEY_ATTACHMENT_PARAM = "fa_attachment";
   private static final String KEY_SILENCE = "fa_silence";
   private static final String PULL_CAMPAIGNS_KEY = "pull_campaigns";
   private String identifier;
   private JSONObject rawData;
   /**
    * title and category start empty rather than null, and hasATitle depends on title never being
    * null.
    */
   private String title = "";
   private String message;
   private String sound;
   private String category = "";
   private int badgeDelta = 0;
   private boolean shouldForceDisplayWhenForeground;
   /**
    * Replaced only when FA has a "c" array; otherwise it stays this empty map.
    */
   private Map<String, String> customParams = new HashMap();
   private String deepLinkUrl;
   private boolean shouldPullCampaigns;
   private String attachment;

   private PushData() {
   }

   /**
    * Each level is optional: without aps only rawData is set, and without other or FA only the aps
    * fields and the foreground flag are set.
    */
   private PushData(JSONObject pushData) {
      this.rawData = pushData;
      JSONObject aps = pushData.optJSONObject("aps");
      if (aps != null) {
         this.setTitle(aps.optString("title"));
         this.setMessage(aps.optString("alert"));
         this.setSound(aps.optString("sound"));
         this.setCategory(aps.optString("category"));
         JSONObject other = aps.optJSONObject("other");
         if (other != null) {
            JSONObject fa = other.optJSONObject("FA");
            if (fa != null) {
               this.setAttachment(fa.optString("attachment"));
               JSONArray customParamsRaw = fa.optJSONArray("c");
               if (customParamsRaw != null) {
                  Map<String, String> customParamsMap = new HashMap();

                  // Elements that are not objects, or lack a "k" or "v" value according to
                  // JsonUtils.isValuePresentForKey, are skipped; a repeated key keeps the last
                  // value, so [{"k":"a","v":"1"},{"k":"a","v":"2"}] gives {a=2}.
                  for (int i = 0; i < customParamsRaw.length(); ++i) {
                     JSONObject customParamRaw = customParamsRaw.optJSONObject(i);
                     if (customParamRaw != null && JsonUtils.isValuePresentForKey(customParamRaw, "k") && JsonUtils.isValuePresentForKey(customParamRaw, "v")) {
                        customParamsMap.put(customParamRaw.optString("k"), customParamRaw.optString("v"));
                     }
                  }

                  this.setCustomParams(customParamsMap);
               }

               // deepLinkUrl stays null when "dlu" is absent, so a missing link can be told apart
               // from an empty one.
               this.setDeepLinkUrl(fa.has("dlu") ? fa.optString("dlu") : null);
               this.setIdentifier(fa.optString("i"));
               // Only the value 1 turns campaign pulling on; an absent key defaults to 0, and a
               // value such as 2 also gives false.
               int pullCampaigns = fa.optInt("pull_campaigns", 0);
               if (pullCampaigns == 1) {
                  this.setShouldPullCampaigns(true);
               } else {
                  this.setShouldPullCampaigns(false);
               }

               // Without badge_delta the delta stays 0, which hasBadgeDelta treats the same as an
               // explicit 0.
               if (fa.has("badge_delta")) {
                  this.setBadgeDelta(fa.optInt("badge_delta"));
               }
            }
         }

         // Runs for every payload that has aps, which parse already requires, so instances built
         // by parse always report true.
         this.setShouldForceDisplayWhenForeground();
      }

   }

   /**
    * A payload qualifies when aps.other.FA is a JSON object; optString returns an empty string,
    * not null, for a missing "i".
    */
   private static boolean isNorleNorPushMessage(JSONObject pushData) {
      JSONObject aps = pushData.optJSONObject("aps");
      if (aps != null) {
         JSONObject other = aps.optJSONObject("other");
         if (other != null) {
            JSONObject fa = other.optJSONObject("FA");
            return fa != null && fa.optString("i") != null;
         }
      }

      return false;
   }

   @Nullable
   public static PushData parse(String pushString) {
      // Returns null for a null string, for text that is not a JSON object, and for JSON without
      // aps.other.FA; only the syntax error is logged.
      if (pushString != null) {
         try {
            JSONObject pushJSON = new JSONObject(pushString);
            if (isNorleNorPushMessage(pushJSON)) {
               return new PushData(pushJSON);
            }
         } catch (JSONException e) {
            logger.e("Problem found syntactically with the following payload : " + pushString);
         }
      }

      return null;
   }

   @Override
   public FollowMessage createFollowMessage() {
      FollowMessage followMessage = new FollowMessage();
      followMessage.setCampaignId(this.identifier);
      followMessage.setId(this.identifier);
      // Pushes with the same identifier get the same notification id; test pushes are the
      // exception because their hash is time-based.
      followMessage.setNotificationId(this.hashCode());
      followMessage.setMessageType("native");
      followMessage.setLayout("notif");
      followMessage.setTitle(this.title);
      followMessage.setBody(this.message);
      followMessage.setRawData(this.rawData);
      followMessage.setDeepLinkUrl(this.deepLinkUrl);
      followMessage.setCategory(this.category);
      Map<String, String> placeHolderParams = this.customParams;
      if (placeHolderParams == null) {
         placeHolderParams = new HashMap();
      }

      followMessage.setParams((Map) placeHolderParams);
      // fa_silence is taken out of the message params; the silence it carried reaches the message
      // through setIsSilentPush instead.
      followMessage.getParams().remove("fa_silence");
      followMessage.setIsSilentPush(this.isSilent());
      followMessage.setIsPush(true);
      followMessage.setUrl(this.getAttachment());
      return followMessage;
   }

   public String getAttachment() {
      // A null or whitespace-only attachment falls back to the fa_attachment custom parameter, and
      // that result is stored in the field, so later calls skip the lookup unless it is blank too.
      if (this.attachment == null || this.attachment.trim().length() == 0) {
         this.attachment = (String) this.getCustomParams().get("fa_attachment");
      }
      return this.attachment;
   }

   private void setAttachment(String attachment) {
      this.attachment = attachment;
   }

   public int getBadgeDelta() {
      return this.badgeDelta;
   }

   private void setBadgeDelta(int badgeDelta) {
      this.badgeDelta = badgeDelta;
   }

   public String getCategory() {
      return this.category;
   }

   private void setCategory(String category) {
      this.category = category;
   }

   public Map<String, String> getCustomParams() {
      // Returns a fresh empty map when the field is null, without storing it.
      return this.customParams != null ? this.customParams : new HashMap();
   }

   private void setCustomParams(Map<String, String> customParams) {
      this.customParams = customParams;
   }

   public String getDeepLinkUrl() {
      return this.deepLinkUrl;
   }

   private void setDeepLinkUrl(String deepLinkUrl) {
      this.deepLinkUrl = deepLinkUrl;
   }

   public String getIdentifier() {
      return this.identifier;
   }

   private void setIdentifier(String identifier) {
      this.identifier = identifier;
   }

   public String getMessage() {
      return this.message;
   }

   private void setMessage(String message) {
      this.message = message;
   }

   private JSONObject getRawData() {
      return this.rawData;
   }

   public String getSound() {
      return this.sound;
   }

   private void setSound(String sound) {
      this.sound = sound;
   }

   public String getTitle() {
      return this.title;
   }

   private void setTitle(String title) {
      this.title = title;
   }

   public boolean hasATitle() {
      return !this.title.equals("");
   }

   public boolean hasBadgeDelta() {
      return this.badgeDelta != 0;
   }

   public int hashCode() {
      // An identifier equal, ignoring case, to "TEST_" plus the bundle id hashes the current time
      // in milliseconds instead, so each test push gets its own notification id; any other
      // identifier hashes itself, which requires it to be non-null.
      String identifier = "TEST_" + Configuration.getBundleId();
      return (this.identifier.equalsIgnoreCase(identifier) ? String.valueOf(TimeUtils.getCurrentTimeMillis()) : this.identifier).hashCode();
   }

   @Deprecated
   public boolean isShouldForceDisplayWhenForeground() {
      return this.shouldForceDisplayWhenForeground;
   }

   private void setShouldForceDisplayWhenForeground() {
      this.shouldForceDisplayWhenForeground = true;
   }

   public boolean isSilent() {
      if (this.customParams == null) {
         return false;
      } else {
         String key_silence = (String) this.customParams.get("fa_silence");
         // An absent or empty fa_silence means not silent; otherwise only a case-insensitive
         // "true" counts, so "TRUE" gives true and "yes" gives false.
         return TextUtils.isEmpty(key_silence) ? false : Boolean.parseBoolean(key_silence.toLowerCase());
      }
   }

   public void setShouldPullCampaigns(boolean shouldPullCampaigns) {
      this.shouldPullCampaigns = shouldPullCampaigns;
   }

   public boolean shouldPullCampaigns() {
      return this.shouldPullCampaigns;
   }

   public String toString() {
      return "PushData{identifier='" + this.identifier + '\'' + ", title='" + this.title + '\'' + ", " + "message='" + this.message + '\'' + ", sound='" + this.sound + '\'' + ", badge=" + this.badgeDelta + ", shouldForceDisplayWhenForeground=" + this.shouldForceDisplayWhenForeground + ", customParams=" + this.customParams + ", deepLinkURL='" + this.deepLinkUrl + '\'' + '}';
   }
}
