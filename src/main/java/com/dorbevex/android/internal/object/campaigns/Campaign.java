/*
 * Holds a campaign received from the server and decides whether it should fire or be canceled.
 * parse reads the common fields of one campaign object and lets createCampaign pick the subclass
 * from the type string; parseList does this for every entry of a keyed object and logs and skips
 * entries that fail. The trigger configuration drives the runtime checks: shouldTrigger and
 * shouldCancel fold each trigger or unless event through a BooleanLogic, and the location helpers
 * compare the device position with the configured geofences. Only identifier, content, delay and
 * type go through a Parcel, and equality and hashing use the identifier alone.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.FollowPushAdapter;
import com.dorbevex.android.internal.logger.Log;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.object.campaigns.trigger.BooleanLogic;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTrigger;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerUnlessEvent;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract, so instances are the subclasses that createCampaign builds.
 */
public abstract class Campaign implements Parcelable, FollowPushAdapter {
    private static final Ln logger = new Ln(Campaign.class);
   private static final String KEY_CAMPAIGN_IDENTIFIER = "identifier";
   private static final String KEY_CAMPAIGN_NAME = "name";
   private static final String KEY_CAMPAIGN_DELAY = "delay";
   private static final String KEY_CAMPAIGN_CONTENTS = "contents";
   private static final String KEY_CAMPAIGN_TRIGGERS_CONF = "triggers_conf";
   private static final String KEY_CAMPAIGN_TYPE = "type";
   private static final String KEY_CAMPAIGN_START_DATE = "start_date";
   private static final String KEY_CAMPAIGN_START_INSTANT = "start_instant";
   private static final String KEY_CAMPAIGN_END_DATE = "end_date";
   private static final String KEY_CAMPAIGN_END_INSTANT = "end_instant";
   /**
    * databaseId and the viewed, triggered and canceled flags are not read from JSON; they change
    * only through their setters.
    */
   private long databaseId;
   private String identifier;
   private String name;
   private String content;
   private int delay;
   private boolean isViewed;
   private boolean isTriggered;
   private boolean isCanceled;
   private boolean hasTrigger;
   /**
    * rawData is set only by parse, so a campaign rebuilt from a Parcel keeps it null and its
    * FollowMessage carries no raw data.
    */
   private JSONObject rawData;
   private Date startDate;
   private Date endDate;
   private Campaign.CampaignType type;
   private CampaignTriggerConf triggerConf;

   public Campaign() {
   }

   /**
    * Type strings match case-insensitively against each type's plain or automated_ form, so
    * "Automated_Rich" builds an InAppUrlCampaign. BANNER_VIEW and EMBEDDED_VIEW have no branch
    * here, so those strings, like unknown ones, are logged and thrown as an Exception.
    */
   public static Campaign createCampaign(String campaignIdentifier, String type, JSONObject contents, MessageHandler followMessageHandler) throws Exception {
      Object campaign;
      if (Campaign.CampaignType.CLASSIC.matchesValue(type)) {
         campaign = ClassicCampaign.parse(campaignIdentifier, contents, followMessageHandler);
      } else if (Campaign.CampaignType.EVALUATION.matchesValue(type)) {
         campaign = EvaluationCampaign.parse(campaignIdentifier, contents);
      } else if (Campaign.CampaignType.IN_APP_URL.matchesValue(type)) {
         campaign = InAppUrlCampaign.parse(campaignIdentifier, contents);
      } else if (Campaign.CampaignType.LOCAL_NOTIFICATION.matchesValue(type)) {
         campaign = LocalNotificationCampaign.parse(campaignIdentifier, contents);
      } else {
         if (!Campaign.CampaignType.IN_APP_TEMPLATE.matchesValue(type)) {
            String errorMessage = "Unknown type : " + type;
            logger.e(errorMessage);
            throw new Exception(errorMessage);
         }

         campaign = InAppTemplateCampaign.parse(campaignIdentifier, contents);
      }

      return (Campaign)campaign;
   }

   /**
    * getString and getJSONObject throw when type, identifier, contents or name is missing, which
    * drops the whole campaign. A start_instant or end_instant key wins over the matching date key
    * and goes through DateUtils.parseDateTimeWithoutTimezone; otherwise JsonUtils.dateForKey reads
    * the date key.
    */
   public static Campaign parse(JSONObject campaign, MessageHandler followMessageHandler) throws Exception {
      String type = campaign.getString("type");
      String identifier = campaign.getString("identifier");
      JSONObject contents = campaign.getJSONObject("contents");
      Campaign createdCampaign = createCampaign(identifier, type, contents, followMessageHandler);
      // Assigned after the subclass is built, so subclass parsing cannot read it.
      createdCampaign.rawData = campaign;
      createdCampaign.setName(campaign.getString("name"));
      createdCampaign.setStartDate(campaign.has("start_instant") ? DateUtils.parseDateTimeWithoutTimezone(campaign.getString("start_instant")) : JsonUtils.dateForKey(campaign, "start_date"));
      createdCampaign.setEndDate(campaign.has("end_instant") ? DateUtils.parseDateTimeWithoutTimezone(campaign.getString("end_instant")) : JsonUtils.dateForKey(campaign, "end_date"));
      createdCampaign.setContent(campaign.getJSONObject("contents").toString());
      createdCampaign.setDelay(campaign.optInt("delay", 0));
      // hasTrigger follows JsonUtils.isValuePresentForKey, independently of what
      // CampaignTriggerConf.parse returns.
      boolean hasTrigger = JsonUtils.isValuePresentForKey(campaign, "triggers_conf");
      if (hasTrigger) {
         createdCampaign.setTriggerConf(CampaignTriggerConf.parse(campaign.optJSONObject("triggers_conf")));
      }

      createdCampaign.setHasTrigger(hasTrigger);
      return createdCampaign;
   }

   /**
    * The object's keys name the campaigns in error logs. A failing entry is reported through
    * requestManager.logCampaignError and left out, so the list can be shorter than the object;
    * order follows the keys() iterator.
    */
   public static List<Campaign> parseList(JSONObject campaignsObject, MessageHandler followMessageHandler, RequestManager requestManager) {
      List<Campaign> campaigns = new ArrayList();
      Iterator keys = campaignsObject.keys();

      while(keys.hasNext()) {
         String key = (String)keys.next();

         try {
            JSONObject jsonObject = campaignsObject.getJSONObject(key);
            Campaign c = parse(jsonObject, followMessageHandler);
            campaigns.add(c);
         } catch (Exception e) {
            requestManager.logCampaignError(key, "An error occurred while parsing " + key + " : " + e.getMessage());
         }
      }

      return campaigns;
   }

   /**
    * Reads fields in the same order writeToParcel writes them; the type travels as its enum name,
    * so renaming a constant makes valueOf throw for parcels holding the old name.
    */
   Campaign(Parcel in) {
      this.identifier = in.readString();
      this.content = in.readString();
      this.delay = in.readInt();
      this.type = Campaign.CampaignType.valueOf(in.readString());
   }

   void setContent(String content) {
      this.content = content;
   }

   void setIdentifier(String identifier) {
      this.identifier = identifier;
   }

   void setCampaignType(Campaign.CampaignType campaignType) {
      this.type = campaignType;
   }

   @NonNull
   public FollowMessage createFollowMessage() {
      FollowMessage message = new FollowMessage();
      message.setCampaignId(this.getIdentifier());
      message.setRawData(this.rawData);
      return message;
   }

   /**
    * Returns false when database is null or deleteCampaign returns false; only after a successful
    * delete are an in-app template campaign's files removed through InAppTemplateManager.
    */
   public boolean delete(Database database) {
      if (database != null && database.deleteCampaign(this)) {
         if (this.type.equals(Campaign.CampaignType.IN_APP_TEMPLATE)) {
            InAppTemplateManager.deleteFiles(this.identifier);
         }

         logger.d("Campaign " + this.identifier + " deleted. No longer on going.");
         return true;
      } else {
         return false;
      }
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Only the identifier counts, so campaigns of different subclasses or contents with the same
    * identifier are equal; hashCode agrees with this, and both need a non-null identifier.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Campaign)) {
         return false;
      } else {
         Campaign campaign = (Campaign)o;
         return this.identifier.equals(campaign.identifier);
      }
   }

   /**
    * Empty list when there is no trigger configuration; otherwise whatever the configuration
    * returns.
    */
   public List<? extends CampaignGeofencingArea> getAllMonitoredGeofences() {
      return (List)(this.triggerConf != null ? this.triggerConf.getAllMonitoredGeofences() : new ArrayList());
   }

   /**
    * Flattens the event configurations of every trigger into one new list and skips triggers whose
    * list is null; no configuration gives an empty list.
    */
   public List<CampaignTriggerEventConf> getAllTriggerEventConfs() {
      List<CampaignTriggerEventConf> eventConfs = new ArrayList();
      if (this.triggerConf == null) {
         return eventConfs;
      } else {
         List<CampaignTrigger> triggers = this.triggerConf.getCampaignTriggers();
         Iterator triggerIterator = triggers.iterator();

         while(triggerIterator.hasNext()) {
            CampaignTrigger trigger = (CampaignTrigger)triggerIterator.next();
            List<CampaignTriggerEventConf> eventConfsInTrigger = trigger.getEventConfs();
            if (eventConfsInTrigger != null) {
               eventConfs.addAll(eventConfsInTrigger);
            }
         }

         return eventConfs;
      }
   }

   /**
    * Empty when there is no configuration or no unless event; otherwise the unless event's own
    * list.
    */
   public List<CampaignTriggerEvent> getAllUnlessEvents() {
      if (this.triggerConf == null) {
         return new ArrayList();
      } else {
         CampaignTriggerUnlessEvent unlessEvent = this.triggerConf.getUnlessEvent();
         return (List)(unlessEvent == null ? new ArrayList() : unlessEvent.getEvents());
      }
   }

   public Campaign.CampaignType getCampaignType() {
      return this.type;
   }

   public String getContent() {
      return this.content;
   }

   /**
    * The whole campaign object as the server gave it, the form in which it is stored.
    */
   public JSONObject getRawData() {
      return this.rawData;
   }

   public long getDatabaseId() {
      return this.databaseId;
   }

   public int getDelay() {
      return this.delay;
   }

   public Date getEndDate() {
      return this.endDate;
   }

   public String getIdentifier() {
      return this.identifier;
   }

   public CampaignTriggerEvent getLocationInAreaEvent() {
      return this.triggerConf != null ? this.triggerConf.getLocationInAreaEvent() : null;
   }

   /**
    * Returns the ids of areas whose centre is strictly closer than their radius.
    * Location.distanceTo gives metres, and that value is compared directly with getRadius. A null
    * location or a missing trigger configuration gives an empty list.
    */
   public List<String> getMatchingGeofencingAreas(Location myCurrentLocation) {
      List<String> locationAlreadyInServerManagedGeofencing = new ArrayList();
      if (myCurrentLocation == null || this.triggerConf == null) {
         return locationAlreadyInServerManagedGeofencing;
      } else {
         List<CampaignGeofencingArea> geofencingAreas = this.triggerConf.getGeofencingAreas();
         if (geofencingAreas != null) {
            Iterator areaIterator = geofencingAreas.iterator();

            while(areaIterator.hasNext()) {
               CampaignGeofencingArea campaignGeofencingArea = (CampaignGeofencingArea)areaIterator.next();
               // Example: a location 120 m from an area of radius 150 matches, while one exactly
               // 150 m away does not.
               if (myCurrentLocation.distanceTo(campaignGeofencingArea.getLocation()) < campaignGeofencingArea.getRadius()) {
                  locationAlreadyInServerManagedGeofencing.add(campaignGeofencingArea.getAreaId());
               }
            }
         }

         return locationAlreadyInServerManagedGeofencing;
      }
   }

   public String getName() {
      return this.name;
   }

   public Date getStartDate() {
      return this.startDate;
   }

   public CampaignTriggerConf getTriggerConf() {
      return this.triggerConf;
   }

   public boolean hasTrigger() {
      return this.hasTrigger;
   }

   public int hashCode() {
      return this.identifier.hashCode();
   }

   public boolean isCanceled() {
      return this.isCanceled;
   }

   public boolean isEveryTime() {
      return this.triggerConf != null && this.triggerConf.isEveryTime();
   }

   public boolean isTriggered() {
      return this.isTriggered;
   }

   public boolean isViewed() {
      return this.isViewed;
   }

   /**
    * Location is needed only when the configuration has an in-area event. In that case a
    * session-start log asks whether the configuration contains a session event, and any other log
    * asks whether it contains that log's tag.
    */
   public boolean requiresLocation(Log log) {
      if (this.triggerConf == null || !this.triggerConf.containsInAreaEvent()) {
         return false;
      } else if (log.isStartSession()) {
         return this.triggerConf.containsSessionEvent();
      } else {
         return this.triggerConf.containsTag(log);
      }
   }

   public void setCanceled(boolean canceled) {
      this.isCanceled = canceled;
   }

   public void setDatabaseId(long databaseId) {
      this.databaseId = databaseId;
   }

   public void setDelay(int delay) {
      this.delay = delay;
   }

   public void setEndDate(Date endDate) {
      this.endDate = endDate;
   }

   public void setHasTrigger(boolean hasTrigger) {
      this.hasTrigger = hasTrigger;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setStartDate(Date startDate) {
      this.startDate = startDate;
   }

   public void setTriggerConf(CampaignTriggerConf triggerConf) {
      this.triggerConf = triggerConf;
   }

   public void setTriggered(boolean triggered) {
      this.isTriggered = triggered;
   }

   public void setViewed(boolean viewed) {
      this.isViewed = viewed;
   }

   /**
    * Combines each unless event's isUnlessEventTriggered result using the unless event's logic, or
    * OR when none is set, starting from that logic's neutral value. A null event list returns the
    * neutral value unchanged; no configuration or no unless event returns false.
    */
   public boolean shouldCancel() {
      if (this.triggerConf == null) {
         return false;
      } else {
         CampaignTriggerUnlessEvent unlessEvent = this.triggerConf.getUnlessEvent();
         if (unlessEvent == null) {
            return false;
         } else {
            BooleanLogic booleanLogic = unlessEvent.getBooleanLogic();
            if (booleanLogic == null) {
               booleanLogic = BooleanLogic.OR;
            }

            boolean result = booleanLogic.getNeutral();
            List<CampaignTriggerEvent> events = unlessEvent.getEvents();
            if (events == null) {
               return result;
            } else {
               Iterator eventIterator = events.iterator();

               while(eventIterator.hasNext()) {
                  CampaignTriggerEvent event = (CampaignTriggerEvent)eventIterator.next();
                  result = booleanLogic.process(result, event.isUnlessEventTriggered());
               }

               return result;
            }
         }
      }
   }

   /**
    * Works out the matching geofence areas once, then folds each trigger's isTriggered result,
    * given those areas and itemQuantity, with the configuration's logic (OR by default), starting
    * from its neutral value. No configuration or a null trigger list gives false; an empty list
    * gives the neutral value.
    */
   public boolean shouldTrigger(Location myCurrentLocation, int itemQuantity) {
      if (this.triggerConf == null) {
         return false;
      } else {
         List<CampaignTrigger> triggers = this.triggerConf.getCampaignTriggers();
         if (triggers == null) {
            return false;
         } else {
            BooleanLogic booleanLogic = this.triggerConf.getBooleanLogic();
            if (booleanLogic == null) {
               booleanLogic = BooleanLogic.OR;
            }

            boolean result = booleanLogic.getNeutral();
            List<String> locationAlreadyInServerManagedGeofencing = this.getMatchingGeofencingAreas(myCurrentLocation);
            Iterator triggerIterator = triggers.iterator();

            while(triggerIterator.hasNext()) {
               CampaignTrigger trigger = (CampaignTrigger)triggerIterator.next();
               result = booleanLogic.process(result, trigger.isTriggered(locationAlreadyInServerManagedGeofencing, itemQuantity));
            }

            return result;
         }
      }
   }

   public String toString() {
      return "Campaign{databaseId=" + this.databaseId + ", identifier='" + this.identifier + '\'' + ", name='" + this.name + '\'' + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", type=" + this.type + ", content='" + this.content + '\'' + ", isViewed=" + this.isViewed + "'" + ", isTriggered=" + this.isTriggered + "'" + ", isCanceled=" + this.isCanceled + "'" + ", delay=" + this.delay + "'" + '}';
   }

   /**
    * Writes only identifier, content, delay and type name, in the order the Parcel constructor
    * reads them, so a new field must be added to both; type must be non-null.
    */
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.identifier);
      dest.writeString(this.content);
      dest.writeInt(this.delay);
      dest.writeString(this.type.name());
   }

   /**
    * Each type lists one or more accepted server strings, and getValue returns the first of them.
    */
   public static enum CampaignType {
      IN_APP_TEMPLATE("faiatemplate", "automated_faiatemplate"),
      CLASSIC("classic", "automated_classic"),
      IN_APP_URL("rich", "automated_rich"),
      EVALUATION("evaluation", "automated_evaluation"),
      LOCAL_NOTIFICATION("local_notif"),
      BANNER_VIEW("banner_view"),
      EMBEDDED_VIEW("embedded_view");

      private final String[] values;

      private CampaignType(String... values) {
         this.values = values;
      }

      /**
       * Compares the value case-insensitively with each accepted string, and a null value matches
       * none. Example: CLASSIC matches "classic" and "AUTOMATED_CLASSIC" but not "automated_rich".
       */
      boolean matchesValue(String value) {
         boolean result = false;
         String[] campaignValues = this.values;
         int count = campaignValues.length;

         for(int index = 0; index < count; ++index) {
            String campaignValue = campaignValues[index];
            if (result || campaignValue.equalsIgnoreCase(value)) {
               result = true;
            }
         }

         return result;
      }

      public String getValue() {
         return this.values[0];
      }
   }
}
